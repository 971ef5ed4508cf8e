/*
 * Shows one calendar event: it loads the event's details page into a WebView and wires two
 * buttons, one adding the event to the device calendar and one sharing it. onCreate copies the
 * event fields from the arguments Bundle into member fields, and onCreateView reads them to build
 * the page URL, the calendar times and the share text. The page load, URL routing and share button
 * are set up only when an item id was passed. The calendar button gets a listener only if the
 * event's date and times parse.
 */
package com.belterix.ftbeacon;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * A fragment representing a single Calendar detail screen.
 */
public class CalendarDetailFragment extends Fragment {

    public static final String ARG_ITEM_ID = "item_id";

    public static final String ARG_TITLE = "";
    public static final String ARG_DESCRIPTION = "";
    public static final String ARG_STARTDATE = "";
    public static final String ARG_STARTDATEDMONTH = "";
    public static final String ARG_STARTDAY = "";
    public static final String ARG_ENDDATE = "";
    public static final String ARG_STARTTIME = "";
    public static final String ARG_EVENTGUID = "";

    private String mItem;
    private String mTitle;
    private String mDescription;
    private String mEnddate;
    private String mStarttime;
    private String mStartdate;
    private String mStartday;
    private String mStartdatemonth;
    private String mEventguid;
    String argtitle;
    String argdescription;
    String argdatetime;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public CalendarDetailFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null, so the fragment has to be created with an arguments
        // Bundle. The keys read are the literal strings such as "ARG_TITLE", and any key that is
        // absent leaves its field null.
        mItem = getArguments().getString("ARG_ITEM_ID");
        mTitle = getArguments().getString("ARG_TITLE");
        mDescription = getArguments().getString("ARG_DESCRIPTION");
        mEnddate = getArguments().getString("ARG_ENDDATE");
        mStartdate = getArguments().getString("ARG_STARTDATE");
        mStartday = getArguments().getString("ARG_STARTDAY");
        mEventguid = getArguments().getString("ARG_EVENTGUID");
        mStarttime = getArguments().getString("ARG_STARTTIME");
        mStartdatemonth = getArguments().getString("ARG_STARTDATEMONTH");
    }


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {


        View rootView = inflater.inflate(R.layout.fragment_calendar_detail, container, false);


        // With no item id, the inflated layout is returned bare: no page is loaded and neither
        // button gets a listener.
        if (mItem != null) {
            // The event guid is appended as given; hide=1 is sent on this first request as well as
            // on later links.
            String url = getResources().getString(R.string.baseUrl)
                    + "/eventcalendardetails.aspx?hide=1&subheadertext=Details&vieweventguid=" + mEventguid;

            WebView webview = rootView.findViewById(R.id.webview);


            WebSettings webSettings = webview.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);

            webview.setPadding(0,0,0,0);
            webview.setWebViewClient(new WebViewClient() {

                // Every link followed inside the page passes through here. Returning true means
                // the WebView never loads the original URL itself; this method decides where it
                // goes.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    String new_url = url;
                    if (url.contains("?")) {
                        new_url += "&hide=1";
                    } else {
                        new_url += "?hide=1";
                    }
                    if (new_url.contains("events-host.example")) {
                        view.loadUrl(new_url);

                    } else if (new_url.contains(".pdf")) {
                        new_url = "http://docs.google.com/gview?embedded=true&url=" + new_url;
                        Log.d("URL", new_url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(new_url));
                        startActivity(intent);
                    } else {
                        view.loadUrl(new_url);

                    }

                    return true;
                }


            });

            webview.getSettings().setPluginState(WebSettings.PluginState.ON);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                // On API 21 and above, the page may not load http resources over https.
                webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }

            webview.loadUrl(url);
            Log.d("MyActivity", getResources().getString(R.string.baseUrl) + "/eventcalendardetails.aspx?hide=1&subheadertext=Details&vieweventguid=" + mEventguid);


            argtitle = mTitle;
            argdescription = mDescription;
            // Joins the raw start date and start time with a space, used only in the share text.
            argdatetime = mStartdate + " " + mStarttime;

            try {
                String month = "12";
                int finalmonth = -1;
                // Spaces are removed and the text is lowercased, so " Mar " matches "mar".
                // September is matched only as "sept". Any unmatched text leaves finalmonth at -1,
                // and month keeps its "12" default. A null month throws and is caught below.
                switch (mStartdatemonth.replace(" ", "").toLowerCase()) {
                    case "jan":  finalmonth = Calendar.JANUARY;  break;
                    case "feb":  finalmonth = Calendar.FEBRUARY;  break;
                    case "mar":  finalmonth = Calendar.MARCH;  break;
                    case "apr":  finalmonth = Calendar.APRIL;  break;
                    case "may":  finalmonth = Calendar.MAY;  break;
                    case "jun":  finalmonth = Calendar.JUNE;  break;
                    case "jul":  finalmonth = Calendar.JULY;  break;
                    case "aug":  finalmonth = Calendar.AUGUST;  break;
                    case "sept":  finalmonth = Calendar.SEPTEMBER;  break;
                    case "oct":  finalmonth = Calendar.OCTOBER;  break;
                    case "nov":  finalmonth = Calendar.NOVEMBER;  break;
                    case "dec":  finalmonth = Calendar.DECEMBER;  break;
                }
                // Turns the zero-based Calendar constant into a one-based string. For example,
                // "mar" gives Calendar.MARCH (2), which becomes "3", and the cal.set call below
                // shifts it back to 2.
                switch (finalmonth) {
                    case Calendar.JANUARY:
                        month = "1";
                        break;
                    case Calendar.FEBRUARY:
                        month = "2";
                        break;
                    case Calendar.MARCH:
                        month = "3";
                        break;
                    case Calendar.APRIL:
                        month = "4";
                        break;
                    case Calendar.MAY:
                        month = "5";
                        break;
                    case Calendar.JUNE:
                        month = "6";
                        break;
                    case Calendar.JULY:
                        month = "7";
                        break;
                    case Calendar.AUGUST:
                        month = "8";
                        break;
                    case Calendar.SEPTEMBER:
                        month = "9";
                        break;
                    case Calendar.OCTOBER:
                        month = "10";
                        break;
                    case Calendar.NOVEMBER:
                        month = "11";
                        break;
                    case Calendar.DECEMBER:
                        month = "12";
                        break;
                }


                // parts[2] must hold the year, so the start date needs at least three
                // comma-separated pieces. For example, "Friday, March 3, 2023" gives " 2023",
                // which becomes 2023.
                String[] parts = mStartdate.trim().split(",");
                // Splits on a space or a colon, so "19:30" gives ["19", "30"]: the hour is element
                // 0 and the minute is element 1. A missing minute throws
                // ArrayIndexOutOfBoundsException, which the catch absorbs.
                String[] starttime = mStarttime.trim().split(" |:");
                String[] endtime = mEnddate.trim().split(" |:");


                // Calendar months are zero-based, so the one-based month is shifted back
                Calendar cal = Calendar.getInstance();
                // The day comes from mStartday, not from the start date string. Seconds and
                // milliseconds are not set, so they keep the values getInstance read from the
                // clock.
                cal.set(Integer.parseInt(parts[2].replace(" ", "")), Integer.parseInt(month) - 1, (Integer.parseInt(mStartday.replace(" ", ""))), (Integer.parseInt(starttime[0].replace(" ", ""))), (Integer.parseInt(starttime[1].replace(" ", ""))));

                Calendar calEnd = Calendar.getInstance();
                // The end time shares the start's year, month and day; only its hour and minute
                // come from the end value.
                calEnd.set(Integer.parseInt(parts[2].replace(" ", "")), Integer.parseInt(month) - 1, (Integer.parseInt(mStartday.replace(" ", ""))), (Integer.parseInt(endtime[0].replace(" ", ""))), (Integer.parseInt(endtime[1].replace(" ", ""))));


                cal.setTimeZone(TimeZone.getDefault());
                calEnd.setTimeZone(TimeZone.getDefault());

                // Add to calendar button click
                ImageButton addtocalendarTab = rootView.findViewById(R.id.addtocalendarTab);
                addtocalendarTab.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // ACTION_EDIT with the event item MIME type opens a calendar app's editor
                        // prefilled with these extras; nothing is saved until the user confirms.
                        // Begin and end are epoch milliseconds from the two Calendars.
                        Intent intent = new Intent(Intent.ACTION_EDIT);
                        intent.setType("vnd.android.cursor.item/event");
                        intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME,
                                cal.getTimeInMillis());
                        intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME,
                                calEnd.getTimeInMillis());
                        intent.putExtra(CalendarContract.Events.ALL_DAY, false);
                        intent.putExtra(CalendarContract.Events.TITLE, mTitle);
                        intent.putExtra(CalendarContract.Events.DESCRIPTION, mDescription);
                        // The location is always the clientName string resource, not a place taken
                        // from the event.
                        intent.putExtra(CalendarContract.Events.EVENT_LOCATION, getResources().getString(R.string.clientName));
                        startActivity(intent);
                    }
                });
            } catch (Throwable e) {
                // Unparsable event date or time: the add-to-calendar button is left without a listener
            }

            // ImageButtons
            // Share button click
            ImageButton shareTab = rootView.findViewById(R.id.shareTab);
            shareTab.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    // The text is built at click time from the copied fields. A null field appears
                    // as the word "null"; for example, a missing description yields "...null
                    // Visit ...".
                    String shareText = "Check out this event at "+getResources().getString(R.string.clientName)+"!"
                            +argtitle+". "
                            +argdatetime+". "
                            +argdescription+"  Visit "+getResources().getString(R.string.baseUrl)+" to view a list of all events!";

                            //To call a saved image from drawable folder
                            Uri imageUri = Uri.parse("android.resource://com.belterix.ftbeacon/drawable/logo_facebook");
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_SEND);
                            intent.putExtra(Intent.EXTRA_TEXT, shareText);
                            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                            intent.setType("image/*");
                            // Grants the receiving app read access to the image URI it is given.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                            // createChooser makes the system show the app picker on every share.
                            startActivity(Intent.createChooser(intent, "Share this "+getResources().getString(R.string.clientName)+" event."));

                }
            });

        }

        // The same root view is returned whether or not an item id was given.
        return rootView;
    }
}
