/*
 * Checks the web page screens opened from the home screen. It covers WebViewActivity's title,
 * joined URL, reload and Up, WebViewExternalActivity sending links to the browser, and the URLs
 * that MediaActivity and RotatorActivity load. Each screen is opened by tapping a tile or drawer
 * row, so its title and path come from the feeds.
 */
package com.belterix.ftbeacon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import org.junit.Test;

public class WebScreensTest extends SiteTest {

    @Test
    public void webPageJoinsItsPathToBaseUrlReloadsAndGoesBack() throws Exception {
        WebViewActivity page = start(WebViewActivity.class, tapTile(loadedHome(), 0));
        assertEquals("About Us", page.getTitle().toString());
        // The About Us path begins with a slash, so pageUrl puts BASE in front of it.
        assertEquals(BASE + "/contentpages.aspx?hide=1&p=about", lastLoadedUrl(page));

        shadowOf(page).clickMenuItem(R.id.reload_webview);
        assertEquals(1, shadowOf((WebView) page.findViewById(R.id.webview)).getReloadInvocations());
        // Up is not the reload item, so onOptionsItemSelected goes back, which finishes the
        // activity.
        shadowOf(page).clickMenuItem(android.R.id.home);
        assertTrue(page.isFinishing());
    }

    @Test
    public void externalPageLoadsSermonNotesAndTheLibraryAndSendsLinksToTheBrowser() throws Exception {
        MainActivity home = loadedHome();
        WebViewExternalActivity notes = start(WebViewExternalActivity.class, tapDrawer(home, 1));
        assertEquals(BASE + "/contentpagesappnonavnopadding.aspx?viewcontentpageguid=57066c41-2379-4b25-8d90-1b40e00eedc8", lastLoadedUrl(notes));

        WebView web = notes.findViewById(R.id.webview);
        // The client returns true after starting ACTION_VIEW, so the WebView does not load the
        // link itself.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://maps.example/church"));
        Intent link = next(notes);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(Uri.parse("https://maps.example/church"), link.getData());

        WebViewExternalActivity library = start(WebViewExternalActivity.class, tapDrawer(home, 2));
        // The Audio Library row gives no URL, so pageUrl falls back to baseUrl alone.
        assertEquals(BASE, lastLoadedUrl(library));
    }

    @Test
    public void mediaShowsTheMessageArchive() throws Exception {
        MediaActivity media = start(MediaActivity.class, tapTile(loadedHome(), 3));
        // MediaActivity ignores the URL it is given and always loads the message archive path.
        assertEquals(BASE + "/messagearchive.aspx?hide=1", lastLoadedUrl(media));
    }

    @Test
    public void rotatorShowsItsNewsList() throws Exception {
        RotatorActivity news = start(RotatorActivity.class, tapTile(loadedHome(), 4));
        assertEquals("News", news.getTitle().toString());
        assertEquals(BASE + "/newslist.aspx?hide=1", lastLoadedUrl(news));
    }
}
