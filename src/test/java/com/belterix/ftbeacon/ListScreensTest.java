/*
 * Checks the alert list, the calendar list and CalendarActivity against feeds from SiteServer. It
 * covers row contents, the intents a tapped row starts, skipping feed entries that lack a field,
 * screens destroyed before their feeds arrive, and a server that does not answer. loadedList waits
 * for a fragment's list to be filled and is also used by CalendarDetailTest. screen builds a
 * titled intent for starting a list screen directly, without the home screen.
 */
package com.belterix.ftbeacon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.ListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import site.SiteServer;

public class ListScreensTest extends SiteTest {

    /** The list of the fragment, once its feed has been loaded into it. */
    static ListView loadedList(AppCompatActivity screen, int fragment) throws Exception {
        // The fragment is found by its id in the screen's layout. A non-null adapter is taken as
        // the sign that the feed result has reached the list.
        ListView list = ((ListFragment) screen.getSupportFragmentManager().findFragmentById(fragment)).getListView();
        idleUntil(() -> list.getAdapter() != null);
        return list;
    }

    static Intent screen(Class<?> screen, String title) {
        // Stands in for the intent the home screen sends. It carries only the theTitle extra,
        // which AlertListActivity reads for its title.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("theTitle", title);
    }

    @Test
    public void alertsListDescriptionAndDateAndOpenTheTappedAlert() throws Exception {
        AlertListActivity alerts = start(AlertListActivity.class, tapTile(loadedHome(), 2));
        ListView list = loadedList(alerts, R.id.alert_list);
        // SiteServer records each request path with its query, so this checks that the alerts feed
        // was asked for with the app guid and t=simulator.
        assertTrue(SiteServer.requests.contains("/rss/json/alertsnew.aspx?appguid=" + appGuid() + "&t=simulator"));
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("The north lot is closed on Sunday.", text(row, R.id.title));
        assertEquals("12/14/2026", text(row, R.id.createddate));

        // Position 1 selects the second alert. onItemSelected joins baseUrl, the details path and
        // that alert's guid ending in -0002 into theUrl.
        list.performItemClick(row, 1, 0);
        Intent alert = next(alerts);
        assertScreen(WebViewActivity.class, alert);
        assertEquals(BASE + "/alertdetails.aspx?hide=1&viewalertguid=a1f0c7e2-0002", alert.getStringExtra("theUrl"));
    }

    @Test
    public void calendarListShowsEventsAndOpensTheTappedOneWithItsExtras() throws Exception {
        CalendarListActivity calendar = start(CalendarListActivity.class, tapTile(loadedHome(), 1));
        ListView list = loadedList(calendar, R.id.calendar_list);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Christmas Concert", text(row, R.id.title));
        assertEquals("Dec", text(row, R.id.startdatemonth));
        assertEquals("10:30 AM", text(row, R.id.starttime));

        list.performItemClick(row, 0, 0);
        Intent detail = next(calendar);
        assertScreen(CalendarDetailActivity.class, detail);
        // ARG_ITEM_ID is only checked to contain the guid. The other extras carry the row's feed
        // fields one by one, with the end time under ARG_ENDDATE.
        assertTrue(detail.getStringExtra("ARG_ITEM_ID").contains("e7b3d9a0-0001"));
        assertEquals("e7b3d9a0-0001", detail.getStringExtra("ARG_EVENTGUID"));
        assertEquals("Christmas Concert", detail.getStringExtra("ARG_TITLE"));
        assertEquals("Choir and orchestra  all welcome.", detail.getStringExtra("ARG_DESCRIPTION"));
        assertEquals("Sunday, December 20, 2026", detail.getStringExtra("ARG_STARTDATE"));
        assertEquals("20", detail.getStringExtra("ARG_STARTDAY"));
        assertEquals("Dec", detail.getStringExtra("ARG_STARTDATEMONTH"));
        assertEquals("10:30 AM", detail.getStringExtra("ARG_STARTTIME"));
        assertEquals("12:00 PM", detail.getStringExtra("ARG_ENDDATE"));
    }

    @Test
    public void calendarActivityListsEventsAndAnyMenuItemGoesHome() throws Exception {
        // CalendarActivity is a list screen itself and is built without extras. Its adapter
        // appears once its feed is in.
        CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        idleUntil(() -> calendar.getListAdapter() != null);
        assertEquals(2, calendar.getListAdapter().getCount());
        assertEquals("Youth Night", text(calendar.getListAdapter().getView(1, null, calendar.getListView()), R.id.title));

        // Only the home_page item is clicked here; the started intent must name MainActivity.
        shadowOf(calendar).clickMenuItem(R.id.home_page);
        assertScreen(MainActivity.class, next(calendar));
    }

    @Test
    public void alertsAndEventsLackingAFieldAreSkipped() throws Exception {
        // Overrides are keyed by path alone, so they apply whatever query the app adds. The second
        // alert lacks its guid and other fields, and the first event lacks all its date and time
        // fields, so each screen must keep just the complete entry.
        SiteServer.overrides.put("/rss/json/alertsnew.aspx", "{\"data\": [{\"id\": \"1\", \"title\": \"Kept\", \"description\": \"Kept\", \"moreinfo\": \"\", \"createddate\": \"12/14/2026\", \"alertguid\": \"g1\"}, {\"id\": \"2\", \"title\": \"No guid\"}]}");
        SiteServer.overrides.put("/rss/json/eventsnohtmlwithguidnew.aspx", "{\"data\": [{\"id\": \"e1\", \"title\": \"No times\"}, "
                + "{\"id\": \"e2\", \"title\": \"Kept\", \"description\": \"\", \"startdate\": \"Friday, January 8, 2027\", \"startdateday\": \"8\", \"startdatemonth\": \"Jan\", \"starttime\": \"9:00 AM\", \"enddate\": \"\", \"endtime\": \"11:00 AM\"}]}");

        AlertListActivity alerts = Robolectric.buildActivity(AlertListActivity.class, screen(AlertListActivity.class, "Alerts")).setup().get();
        assertEquals(1, loadedList(alerts, R.id.alert_list).getAdapter().getCount());
        CalendarListActivity calendarList = Robolectric.buildActivity(CalendarListActivity.class, screen(CalendarListActivity.class, "Calendar")).setup().get();
        assertEquals(1, loadedList(calendarList, R.id.calendar_list).getAdapter().getCount());
        CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        idleUntil(() -> calendar.getListAdapter() != null);
        assertEquals(1, calendar.getListAdapter().getCount());
    }

    @Test
    public void listsClosedBeforeTheirFeedsLoadAreLeftAlone() {
        // Each list screen gets its own controller, because each starts its own feed load that
        // must run after destroy without failing.
        destroyBeforeItsFeedsLoad(Robolectric.buildActivity(AlertListActivity.class, screen(AlertListActivity.class, "Alerts")));
        destroyBeforeItsFeedsLoad(Robolectric.buildActivity(CalendarListActivity.class, screen(CalendarListActivity.class, "Calendar")));
    }

    @Test
    public void siteThatDoesNotAnswerLeavesListsEmptyAndCalendarToasts() throws Exception {
        // With the server stopped, makeServiceCall returns an empty string that fails JSON
        // parsing. The lists must end with empty adapters, and CalendarActivity must show a toast
        // that begins Json parsing error.
        SiteServer.stop();
        try {
            AlertListActivity alerts = Robolectric.buildActivity(AlertListActivity.class, screen(AlertListActivity.class, "Alerts")).setup().get();
            assertEquals(0, loadedList(alerts, R.id.alert_list).getAdapter().getCount());
            CalendarListActivity calendarList = Robolectric.buildActivity(CalendarListActivity.class, screen(CalendarListActivity.class, "Calendar")).setup().get();
            assertEquals(0, loadedList(calendarList, R.id.calendar_list).getAdapter().getCount());
            Robolectric.buildActivity(CalendarActivity.class).setup();
            idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Json parsing error"));
        } finally {
            // Restarts the server even when an assert fails, so the After method stops a started
            // server as in every other test.
            SiteServer.start();
        }
    }
}
