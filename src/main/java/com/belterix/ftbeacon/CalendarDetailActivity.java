package com.belterix.ftbeacon;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * An activity representing a single Calendar detail screen. It is a
 * 'shell' activity hosting a {@link CalendarDetailFragment}.
 */
public class CalendarDetailActivity extends AppCompatActivity {
    /**
     * Built in onCreate and loaded only when the reload item is chosen.
     */
    String theUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Show the Up button in the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Set before setContentView so the first layout is already fullscreen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_calendar_detail);


        // Create the detail fragment and add it to the activity
        // using a fragment transaction.
        Bundle arguments = new Bundle();

        // The launching intent must carry extras. ARG_EVENTGUID selects the event page.
        Bundle extras = getIntent().getExtras();

        // hide=1 and subheadertext=Details are fixed query values; only the event guid varies.
        theUrl = getResources().getString(R.string.baseUrl) + "/eventcalendardetails.aspx?hide=1&subheadertext=Details&vieweventguid=" + extras.getString("ARG_EVENTGUID");

        Log.d("MyActivity", "argitemid = " + extras.getString("ARG_ITEM_ID"));
        Log.d("MyActivity", "title = " + extras.getString("ARG_TITLE"));
        Log.d("MyActivity", "description = " + extras.getString("ARG_DESCRIPTION"));
        Log.d("MyActivity", "enddate = " + extras.getString("ARG_ENDDATE"));
        Log.d("MyActivity", "startdate = " + extras.getString("ARG_STARTDATE"));
        Log.d("MyActivity", "startday = " + extras.getString("ARG_STARTDAY"));
        Log.d("MyActivity", "eventguid = " + extras.getString("ARG_EVENTGUID"));
        Log.d("MyActivity", "starttime = " + extras.getString("ARG_STARTTIME"));
        Log.d("MyActivity", "startdatemonth = " + extras.getString("ARG_STARTDATEMONTH"));

        // Passes the nine extras on to the fragment under the same keys.
        arguments.putString("ARG_ITEM_ID", extras.getString("ARG_ITEM_ID"));
        arguments.putString("ARG_TITLE", extras.getString("ARG_TITLE"));
        arguments.putString("ARG_DESCRIPTION", extras.getString("ARG_DESCRIPTION"));
        arguments.putString("ARG_ENDDATE", extras.getString("ARG_ENDDATE"));
        arguments.putString("ARG_STARTDATE", extras.getString("ARG_STARTDATE"));
        arguments.putString("ARG_STARTDAY", extras.getString("ARG_STARTDAY"));
        arguments.putString("ARG_EVENTGUID", extras.getString("ARG_EVENTGUID"));
        arguments.putString("ARG_STARTTIME", extras.getString("ARG_STARTTIME"));
        arguments.putString("ARG_STARTDATEMONTH", extras.getString("ARG_STARTDATEMONTH"));

        CalendarDetailFragment fragment = new CalendarDetailFragment();
        fragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.calendar_detail_container, fragment)
                .commit();

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getMenuInflater().inflate(R.menu.menu_webview, menu);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The reload item reloads the web view; any other item goes back.
        int id = item.getItemId();

        if (id == R.id.reload_webview) {
            // JavaScript is set on each reload. The fragment's client stays, so links keep hide=1
            // and PDF links still go to the viewer.
            WebView web = findViewById(R.id.webview);
            web.getSettings().setJavaScriptEnabled(true);
            web.setPadding(0, 0, 0, 0);
            // WebView cannot render PDFs itself, so any URL containing ".pdf" is opened through
            // the embedded Google Docs viewer.
            if (theUrl.contains(".pdf")) {
                String newUrl = "http://docs.google.com/gview?embedded=true&url=" + theUrl;
                Log.d("URL", newUrl);
                web.loadUrl(newUrl);
            } else {
                Log.d("URL", theUrl);
                web.loadUrl(theUrl);
            }
            return true;
        }
        else {
            // Any other item, including Up, behaves like Back.
            onBackPressed();
            return true;
        }
    }
}
