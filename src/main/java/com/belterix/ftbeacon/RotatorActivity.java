package com.belterix.ftbeacon;

/**
 * The web page screen showing the news list page given as "theUrl".
 */
public class RotatorActivity extends WebViewActivity {
}
