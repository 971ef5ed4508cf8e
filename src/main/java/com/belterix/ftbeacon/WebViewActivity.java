package com.belterix.ftbeacon;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows one web page: titled with the "theTitle" extra, loading the "theUrl" extra. The reload
 * item reloads it; any other item, Up included, goes back.
 */
public class WebViewActivity extends AppCompatActivity {

    WebView web;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        setTitle(extras.getString("theTitle"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setContentView(R.layout.activity_webview);
        web = findViewById(R.id.webview);
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(newWebViewClient());
        web.loadUrl(pageUrl(extras.getString("theUrl")));
    }

    /**
     * A path that begins with "/" is joined to baseUrl, and no URL at all loads baseUrl.
     */
    String pageUrl(String theUrl) {
        String baseUrl = getResources().getString(R.string.baseUrl);
        if (theUrl == null) {
            return baseUrl;
        }
        return theUrl.startsWith("/") ? baseUrl + theUrl : theUrl;
    }

    /**
     * A plain client keeps link navigation inside this view.
     */
    WebViewClient newWebViewClient() {
        return new WebViewClient();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_webview, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.reload_webview) {
            web.reload();
        } else {
            onBackPressed();
        }
        return true;
    }
}
