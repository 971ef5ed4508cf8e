package com.belterix.ftbeacon;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * An activity representing a list of Calendars. The list of items is a
 * {@link CalendarListFragment}; touching an item opens a
 * {@link CalendarDetailActivity} with the Calendar details.
 * <p/>
 * This activity also implements the required
 * {@link CalendarListFragment.Callbacks} interface
 * to listen for item selections.
 */
public class CalendarListActivity extends AppCompatActivity implements CalendarListFragment.Callbacks {

    /**
     * Whether or not the activity is in two-pane mode.
     */

    private boolean mTwoPane;
    String theTitle = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            theTitle = extras.getString("theTitle");
        }
        setTitle(theTitle);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_calendar_list);
        Log.d("jsontitle", "Calendar loading");
        if (findViewById(R.id.calendar_detail_container) != null) {
            // If the detail container view is present, then the
            // activity should be in two-pane mode.
            mTwoPane = true;
            // In two-pane mode, list items should be given the
            // 'activated' state when touched.
            ((CalendarListFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.calendar_list))
                    .setActivateOnItemClick(true);
        }
        new JSONTaskTrack().execute(getResources().getString(R.string.baseUrl)+"/rss/json/track.aspx?a=" + getResources().getString(R.string.appGuid) + "&p=" + theTitle.replace(" ", "+").replace("&", "").replace(" ", "'") + "&pl=android&d=none");
    }

    /**
     * Callback method from {@link CalendarListFragment.Callbacks}
     * indicating that the item with the given ID was selected.
     */
    @Override
    public void onItemSelected(String id, String enddate, String startdateday, String eventguid, String description, String starttime, String startdate, String title, String startdatemonth) {
            Intent calendardetailIntent = new Intent(this, CalendarDetailActivity.class);
            calendardetailIntent.putExtra("ARG_ITEM_ID", id);
            calendardetailIntent.putExtra("ARG_ENDDATE", enddate);
            calendardetailIntent.putExtra("ARG_STARTDAY", startdateday);
            calendardetailIntent.putExtra("ARG_EVENTGUID", eventguid);
            calendardetailIntent.putExtra("ARG_DESCRIPTION", description);
            calendardetailIntent.putExtra("ARG_STARTTIME", starttime);
            calendardetailIntent.putExtra("ARG_STARTDATE", startdate);
            calendardetailIntent.putExtra("ARG_TITLE", title);
            calendardetailIntent.putExtra("ARG_STARTDATEMONTH", startdatemonth);
            startActivity(calendardetailIntent);
    }

    public class JSONTaskTrack extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {

            HttpURLConnection connection = null;
            BufferedReader reader = null;

            try {
                URL url = new URL(params[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                InputStream stream = connection.getInputStream();
                reader = new BufferedReader(new InputStreamReader(stream));

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }


            return null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            this.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
