package com.belterix.ftbeacon;

/**
 * The web page screen showing the message archive.
 */
public class MediaActivity extends WebViewActivity {

    @Override
    String pageUrl(String theUrl) {
        return super.pageUrl("/messagearchive.aspx?hide=1");
    }
}
