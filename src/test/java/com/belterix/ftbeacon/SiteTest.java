package com.belterix.ftbeacon;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import site.SiteServer;

/**
 * Runs each test against the site stand-in, and waits for the app's background loads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SiteTest {

    @Before
    public void startSite() throws Exception {
        SiteServer.start();
    }

    @After
    public void stopSite() {
        SiteServer.stop();
    }

    /** Runs the main looper and its clock until done holds, as the feeds and images come in. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }
}
