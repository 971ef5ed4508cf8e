package com.belterix.ftbeacon;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The web page screen, except that a link tapped in the page opens in the device's browser.
 */
public class WebViewExternalActivity extends WebViewActivity {

    @Override
    WebViewClient newWebViewClient() {
        return new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            }
        };
    }
}
