/*
 * Checks the event detail screen reached from the first row of the calendar list, which is opened
 * from the home screen's Events tile. It covers the page URL the screen loads, the add-to-calendar
 * and share intents built from the event's feed fields, a feed whose times cannot be read, and how
 * links inside the page are rewritten or sent to a viewer. firstEvent drives that whole route, so
 * each test starts from freshly loaded home, list and detail screens.
 */
package com.belterix.ftbeacon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.provider.CalendarContract;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

import site.SiteServer;

public class CalendarDetailTest extends SiteTest {

    /**
     * The guid e7b3d9a0-0001 belongs to the first entry of the events feed, so this is the URL
     * expected for the first row.
     */
    static final String PAGE = BASE + "/eventcalendardetails.aspx?hide=1&subheadertext=Details&vieweventguid=e7b3d9a0-0001";

    /** The first event of the calendar list, opened from the home screen's Events tile. */
    static CalendarDetailActivity firstEvent() throws Exception {
        // Tile index 1 is the Events tile. tapTile returns the intent that the tap started, and
        // start checks that it names CalendarListActivity before building the screen.
        CalendarListActivity calendar = start(CalendarListActivity.class, tapTile(loadedHome(), 1));
        ListView list = ListScreensTest.loadedList(calendar, R.id.calendar_list);
        // A row view is built and clicked at position 0, so the click reaches the list's item
        // listener the way a user tap would.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        return start(CalendarDetailActivity.class, next(calendar));
    }

    /**
     * Drops seconds and milliseconds: 10:30 on 20 December becomes its epoch milliseconds divided
     * by 60000, so only whole minutes are compared.
     */
    static long minute(GregorianCalendar time) {
        return time.getTimeInMillis() / 60000;
    }

    @Test
    public void eventPageLoadsAddsToCalendarSharesAndReloads() throws Exception {
        CalendarDetailActivity detail = firstEvent();
        assertEquals(PAGE, lastLoadedUrl(detail));

        detail.findViewById(R.id.addtocalendarTab).performClick();
        Intent add = next(detail);
        assertEquals(Intent.ACTION_EDIT, add.getAction());
        // The intent extra is truncated to minutes in the same way, so the check passes whatever
        // seconds the app sets.
        assertEquals(minute(new GregorianCalendar(2026, Calendar.DECEMBER, 20, 10, 30)), add.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0) / 60000);
        assertEquals(minute(new GregorianCalendar(2026, Calendar.DECEMBER, 20, 12, 0)), add.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0) / 60000);
        assertEquals("Christmas Concert", add.getStringExtra(CalendarContract.Events.TITLE));

        detail.findViewById(R.id.shareTab).performClick();
        Intent chooser = next(detail);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Christmas Concert. Sunday, December 20, 2026 10:30 AM. Choir and orchestra  all welcome."));
        // The share must carry a stream URI that the content resolver can actually open, not only
        // text.
        assertNotNull(detail.getContentResolver().openInputStream(share.getParcelableExtra(Intent.EXTRA_STREAM)));

        WebView web = detail.findViewById(R.id.webview);
        // The shadow records only loadUrl calls. Loading about:blank first therefore proves that
        // the reload item loads PAGE again itself.
        web.loadUrl("about:blank");
        shadowOf(detail).clickMenuItem(R.id.reload_webview);
        assertEquals(PAGE, lastLoadedUrl(detail));
    }

    @Test
    public void unparsableTimeLeavesAddToCalendarIdleWhileShareWorks() throws Exception {
        // Gives the only event TBA start and end times. The test expects the add tab to get no
        // click listener, while the share tab still starts a chooser.
        SiteServer.overrides.put("/rss/json/eventsnohtmlwithguidnew.aspx", "{\"data\": [{\"id\": \"e7b3d9a0-0001\", \"title\": \"Picnic\", \"description\": \"\", "
                + "\"startdate\": \"Saturday, June 5, 2027\", \"startdateday\": \"5\", \"startdatemonth\": \"Jun\", \"starttime\": \"TBA\", \"enddate\": \"\", \"endtime\": \"TBA\"}]}");
        CalendarDetailActivity detail = firstEvent();

        assertFalse(detail.findViewById(R.id.addtocalendarTab).hasOnClickListeners());
        detail.findViewById(R.id.shareTab).performClick();
        assertEquals(Intent.ACTION_CHOOSER, next(detail).getAction());
    }

    @Test
    public void linksGetHideAndPdfsOpenInTheViewerAlsoAfterAReload() throws Exception {
        CalendarDetailActivity detail = firstEvent();
        WebView web = detail.findViewById(R.id.webview);
        // Mixed content is checked right after creation. The reload before the client is fetched
        // checks that the link rules still hold after a reload.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        shadowOf(detail).clickMenuItem(R.id.reload_webview);
        WebViewClient client = shadowOf(web).getWebViewClient();

        // A URL that already has a query gets &hide=1 appended; the next one, which has no query,
        // gets ?hide=1.
        client.shouldOverrideUrlLoading(web, BASE + "/page.aspx?id=1");
        assertEquals(BASE + "/page.aspx?id=1&hide=1", lastLoadedUrl(detail));
        client.shouldOverrideUrlLoading(web, BASE + "/page.aspx");
        assertEquals(BASE + "/page.aspx?hide=1", lastLoadedUrl(detail));

        // A PDF link is not loaded in the view. It starts ACTION_VIEW on the online document
        // viewer, with the PDF URL, hide marker included, put in unencoded.
        client.shouldOverrideUrlLoading(web, BASE + "/bulletin.pdf");
        Intent viewer = next(detail);
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals(Uri.parse("http://docs.google.com/gview?embedded=true&url=" + BASE + "/bulletin.pdf?hide=1"), viewer.getData());
    }
}
