/*
 * Checks the home screen. Its six tiles load images, grey while pressed and route a tap. The
 * drawer button opens and closes a drawer whose entries route by type. The test also covers the
 * fixed GIVE and EVENTS buttons, page tracking requests, and feeds that are incomplete, late or of
 * an unknown type. Each test starts MainActivity against SiteServer, mostly through loadedHome,
 * and reads the started intents one at a time with next.
 */
package com.belterix.ftbeacon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.urbanairship.UAirship;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import site.SiteServer;

public class MainActivityTest extends SiteTest {

    /**
     * Searches the whole window for views showing the label. At least one view must match, or
     * get(0) throws, and only the first match is clicked.
     */
    static void clickButton(MainActivity home, String label) {
        ArrayList<View> found = new ArrayList<>();
        home.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    @Test
    public void homeLoadsSixTilesThatGreyWhilePressedAndRouteATap() throws Exception {
        // Turning notifications off first lets the later assert prove that starting the home
        // screen turns them on.
        UAirship.shared().getPushManager().setUserNotificationsEnabled(false);
        MainActivity home = loadedHome();
        assertTrue(UAirship.shared().getPushManager().getUserNotificationsEnabled());
        assertEquals(6, loadedTiles(home));

        ImageButton events = home.findViewById(R.id.item2);
        // A touch down on the Events tile must set a grey filter at full alpha. The matching up at
        // time 10 must set the same colour at alpha 0, which leaves the image untinted.
        events.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(new PorterDuffColorFilter(Color.argb(255, 185, 185, 185), PorterDuff.Mode.SRC_ATOP), events.getColorFilter());
        events.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(new PorterDuffColorFilter(Color.argb(0, 185, 185, 185), PorterDuff.Mode.SRC_ATOP), events.getColorFilter());

        // A view posts its click on touch up, so the looper must run before the started intent can
        // be read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = next(home);
        assertScreen(CalendarListActivity.class, intent);
        assertEquals("Events", intent.getStringExtra("theTitle"));
    }

    @Test
    public void drawerButtonTogglesTheDrawerWhoseTitlesRouteByType() throws Exception {
        MainActivity home = loadedHome();
        DrawerLayout drawerLayout = home.findViewById(R.id.drawerLayout);
        home.findViewById(R.id.drawerButton).performClick();
        // The drawer slides across many frames, so each toggle is followed by a wait until it
        // reports open, and then closed.
        settle(drawerLayout, true);
        home.findViewById(R.id.drawerButton).performClick();
        settle(drawerLayout, false);

        ListView drawer = home.findViewById(R.id.navList);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            titles.add(text(drawer.getAdapter().getView(i, null, drawer), R.id.title));
        }
        // The titles come in feed order, so position 7 is Prayer Request. Its intent keeps the
        // feed's relative path, which WebViewActivity.pageUrl later joins to baseUrl.
        assertEquals(Arrays.asList("About Us", "Sermon Notes", "Audio Library", "Messages", "Alerts", "Calendar", "News", "Prayer Request"), titles);

        Intent prayer = tapDrawer(home, 7);
        assertScreen(WebViewActivity.class, prayer);
        assertEquals("Prayer Request", prayer.getStringExtra("theTitle"));
        assertEquals("/prayer.aspx?hide=1", prayer.getStringExtra("theUrl"));
    }

    @Test
    public void fixedButtonsOpenTheirScreens() throws Exception {
        MainActivity home = loadedHome();
        clickButton(home, "GIVE");
        Intent give = next(home);
        assertScreen(WebViewExternalActivity.class, give);
        // The GIVE address is a full fixed URL, not built from BASE, so it does not follow the
        // server under test.
        assertEquals("https://www.church.example/contentpages.aspx?hide=1&p=0e71cd38-6cc9-4dd2-a1eb-56f6f3080409", give.getStringExtra("theUrl"));

        clickButton(home, "EVENTS");
        Intent events = next(home);
        assertScreen(CalendarListActivity.class, events);
        assertEquals("EVENTS", events.getStringExtra("theTitle"));
    }

    @Test
    public void homeAndCalendarListTrackTheirPages() throws Exception {
        MainActivity home = loadedHome();
        String track = "/rss/json/track.aspx?a=" + appGuid();
        // The tracking request carries the app guid, the page name with its space encoded as +,
        // pl=android and d=none.
        idleUntil(() -> SiteServer.requests.contains(track + "&p=Main+Page&pl=android&d=none"));

        clickButton(home, "EVENTS");
        start(CalendarListActivity.class, next(home));
        idleUntil(() -> SiteServer.requests.contains(track + "&p=EVENTS&pl=android&d=none"));
    }

    @Test
    public void feedEntryLackingAFieldLeavesTilesAndDrawerAsTheyWere() throws Exception {
        // The tile entry lacks the image fields and the drawer entry lacks url. Neither feed may
        // be applied: the tiles get no image, item1 gets no listener and the drawer gets no
        // adapter.
        SiteServer.overrides.put("/rss/json/apphomenavigation.aspx", "[{\"title\": \"Events\", \"type\": \"calendar\", \"url\": \"\"}]");
        SiteServer.overrides.put("/rss/json/appnavigation.aspx", "[{\"title\": \"Events\", \"type\": \"calendar\"}]");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The three loads run one after another, so the tracking call comes after both feeds.
        idleUntil(() -> SiteServer.requests.stream().anyMatch(r -> r.startsWith("/rss/json/track.aspx")));
        // Runs any results posted back after the tracking request, so the asserts see the final
        // state.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, loadedTiles(home));
        assertFalse(home.findViewById(R.id.item1).hasOnClickListeners());
        assertNull(((ListView) home.findViewById(R.id.navList)).getAdapter());
    }

    @Test
    public void homeDestroyedBeforeItsFeedsLoadIsLeftAlone() {
        destroyBeforeItsFeedsLoad(Robolectric.buildActivity(MainActivity.class));
    }

    @Test
    public void unknownTypeStartsNothing() throws Exception {
        // Gives the drawer an entry of type podcast. Neither tapping it nor calling
        // onActivityResult directly with its fields may start any screen.
        SiteServer.overrides.put("/rss/json/appnavigation.aspx", "[{\"title\": \"Podcast\", \"type\": \"podcast\", \"url\": \"/podcast\"}]");
        MainActivity home = loadedHome();
        assertNull(tapDrawer(home, 0));
        home.onActivityResult("Podcast", "podcast", "/podcast");
        assertNull(next(home));
    }
}
