/*
 * Base class for the Robolectric tests. It starts SiteServer before each test and stops it after.
 * Its helpers wait on the main looper for feeds and images, start screens from the intents the app
 * sends, tap tiles and drawer rows, and read a screen's last loaded URL or a row's text. The
 * helpers keep no state of their own; each works on the activity it is given.
 */
package com.belterix.ftbeacon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import site.SiteServer;

/**
 * Runs each test against the site stand-in, and follows the app from its home screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SiteTest {

    /**
     * The tests expect URLs that the app joins to its baseUrl resource to equal BASE plus the
     * path.
     */
    static final String BASE = "http://localhost:8080";
    /**
     * Lists the tiles in index order, so index 1 is item2, the Events tile. tapTile and
     * loadedTiles both index this array.
     */
    static final int[] TILES = {R.id.item1, R.id.item2, R.id.item3, R.id.item4, R.id.item5, R.id.item6};

    @Before
    public void startSite() throws Exception {
        SiteServer.start();
    }

    @After
    public void stopSite() {
        SiteServer.stop();
    }

    static String appGuid() {
        return RuntimeEnvironment.getApplication().getString(R.string.appGuid);
    }

    /** Runs the main looper and its clock until done holds, as the feeds and images come in. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // A ten-second wall-clock limit makes a feed that never arrives fail the test instead of
        // looping forever.
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out");
            }
            // Advancing the looper clock by 20 ms runs posted and delayed work. The real sleep
            // gives background fetch threads time before the next check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** Lets the drawer slide, a frame at a time, until it is open or closed. */
    static void settle(DrawerLayout drawerLayout, boolean open) throws InterruptedException {
        idleUntil(() -> {
            // Steps the drawer's slide once on each pass before its state is read.
            drawerLayout.computeScroll();
            return drawerLayout.isDrawerOpen(Gravity.START) == open;
        });
    }

    static int loadedTiles(MainActivity home) {
        int loaded = 0;
        for (int tile : TILES) {
            // A tile with no drawable yet is counted as not loaded.
            if (((ImageButton) home.findViewById(tile)).getDrawable() != null) {
                loaded++;
            }
        }
        return loaded;
    }

    /** MainActivity with its six tiles' images and its drawer loaded. */
    static MainActivity loadedHome() throws InterruptedException {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView drawer = home.findViewById(R.id.navList);
        idleUntil(() -> loadedTiles(home) == 6 && drawer.getAdapter() != null);
        return home;
    }

    /** Starts the screen and destroys it before its feeds load, then lets them load. */
    static void destroyBeforeItsFeedsLoad(ActivityController<?> screen) {
        List<Runnable> loads = new ArrayList<>();
        // Background tasks are queued here instead of run, so the screen is created and destroyed
        // before any load finishes. The emptiness assert ensures at least one load was queued, so
        // the check cannot pass with nothing to run.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        screen.setup().destroy();
        assertFalse(loads.isEmpty());
        loads.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent next(Activity activity) {
        // Each call takes the next started intent off the shadow's queue and returns null when
        // none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    static Intent tapTile(MainActivity home, int index) {
        home.findViewById(TILES[index]).performClick();
        return next(home);
    }

    static Intent tapDrawer(MainActivity home, int position) {
        ListView drawer = home.findViewById(R.id.navList);
        drawer.performItemClick(drawer.getAdapter().getView(position, null, drawer), position, 0);
        return next(home);
    }

    /** The intent names that screen. */
    static void assertScreen(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /** Starts the screen that the intent names. */
    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        assertScreen(screen, intent);
        // setup runs the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static String lastLoadedUrl(Activity activity) {
        // Returns the URL of the last loadUrl call the shadow recorded; a reload does not change
        // it.
        return shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
