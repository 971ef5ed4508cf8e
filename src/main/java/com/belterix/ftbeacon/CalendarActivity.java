/*
 * Downloads a calendar feed as JSON on a background task and shows its events in a list. onCreate
 * sets the layout and starts the task. doInBackground fetches the baseUrl resource plus the feed
 * path, turns each entry of the "data" array into a map of string fields and appends it to
 * jsonlist. onPostExecute then dismisses the progress dialog and binds jsonlist to the row layout
 * through a SimpleAdapter, so the list is built only after doInBackground returns.
 */
package com.belterix.ftbeacon;

import android.app.ActionBar;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CalendarActivity extends ListActivity {

    ListView lv;

    /**
     * Relative path that is appended to the baseUrl string resource when the request is made.
     */
    private static String url = "/rss/json/eventsnohtmlwithguidnew.aspx";

    /**
     * Holds one map per event, added in feed order by doInBackground and bound to list rows in
     * onPostExecute.
     */
    ArrayList<HashMap<String, String>> jsonlist = new ArrayList<HashMap<String, String>>();

    /**
     * Each key is used both as the JSON field name read from an event and as the map key the
     * adapter looks up.
     */
    private static final String VTITLE = "title";
    private static final String VDESCRIPTION = "description";
    private static final String VSTARTDATE = "startdate";
    private static final String VENDDATE = "enddate";
    private static final String VID = "id";
    private static final String VSTARTDATEDAY = "startdateday";
    private static final String VSTARTTIME = "starttime";
    private static final String VSTARTDATEMONTH = "startdatemonth";
    private static final String VENDTIME = "endtime";

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);

        // Started once per onCreate; the list stays empty until the task's onPostExecute sets the
        // adapter.
        new ProgressTask(this).execute();

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any selected item, including the Up button, starts MainActivity with request code 0.
        startActivityForResult(new Intent(getApplicationContext(), MainActivity.class), 0);
        return super.onOptionsItemSelected(item);
    }

    private class ProgressTask extends AsyncTask<String, Void, Boolean> {

        /**
         * application context.
         */
        private ListActivity activity;
        private Context context;
        /**
         * progress dialog shown while the calendar is downloading.
         */
        private ProgressDialog dialog;

        /**
         * The activity serves as the Context for both the progress dialog and the adapter.
         */
        public ProgressTask(ListActivity listActivity) {
            activity = listActivity;
            context = listActivity;
            dialog = new ProgressDialog(context);
        }

        protected void onPreExecute() {
            this.dialog.setMessage("Downloading Calendar");
            this.dialog.show();
        }


        @Override
        protected void onPostExecute(final Boolean success) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }

            // Only five of the nine stored fields are shown: title, start date, day, month and
            // start time map in order to the five view ids of the row layout, while the other
            // fields stay unused in the maps.
            SimpleAdapter adapter = new SimpleAdapter(context, jsonlist,
                    R.layout.calendarlv, new String[]{VTITLE, VSTARTDATE, VSTARTDATEDAY, VSTARTDATEMONTH, VSTARTTIME}, new int[]{
                    R.id.title, R.id.startdate, R.id.startdateday, R.id.startdatemonth, R.id.starttime});
            setListAdapter(adapter);
            lv = getListView();

        }

        @Override
        protected Boolean doInBackground(String... params) {
            // Creating service handler class instance
            HttpHandler sh = new HttpHandler();

            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(getResources().getString(R.string.baseUrl) + url);
            try {
                JSONObject jsonObj = new JSONObject(jsonStr);

                // Getting JSON Array node
                JSONArray jsonCalendar = jsonObj.getJSONArray("data");
                // looping through all events
                for (int i = 0; i < jsonCalendar.length(); i++) {
                    // An event that lacks any of the nine fields throws at its getString call and
                    // is skipped, so later events are still added; for example, if the third of
                    // five events has no endtime, four rows appear.
                    try {
                        JSONObject event = jsonCalendar.getJSONObject(i);

                        String id = event.getString(VID);
                        String title = event.getString(VTITLE);
                        String description = event.getString(VDESCRIPTION);
                        String startdate = event.getString(VSTARTDATE);
                        String startdateday = event.getString(VSTARTDATEDAY);
                        String startdatemonth = event.getString(VSTARTDATEMONTH);
                        String starttime = event.getString(VSTARTTIME);
                        String enddate = event.getString(VENDDATE);
                        String endtime = event.getString(VENDTIME);

                        // tmp hash map for single event
                        HashMap<String, String> calendar = new HashMap<String, String>();

                        // adding each child node to HashMap key => value
                        calendar.put(VID, id);
                        calendar.put(VTITLE, title);
                        calendar.put(VDESCRIPTION, description);
                        calendar.put(VSTARTDATE, startdate);
                        calendar.put(VSTARTDATEDAY, startdateday);
                        calendar.put(VSTARTDATEMONTH, startdatemonth);
                        calendar.put(VSTARTTIME, starttime);
                        calendar.put(VENDDATE, enddate);
                        calendar.put(VENDTIME, endtime);


                        // adding event to event list
                        jsonlist.add(calendar);

                    } catch (final JSONException e) {
                        e.printStackTrace();
                    }

                }
            } catch (final JSONException e) {
                // Reached when the body is not a JSON object or has no "data" array; the Toast is
                // posted to the UI thread because doInBackground runs on a worker thread.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Json parsing error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
            }

            // onPostExecute never reads its argument, so this null result has no effect on what is
            // shown.
            return null;
        }
    }
}
