package com.belterix.ftbeacon;

import android.app.Activity;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import androidx.fragment.app.ListFragment;

import com.urbanairship.UAirship;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A list fragment representing a list of Alerts. List items can be given an
 * 'activated' state upon selection.
 * <p>
 * Activities containing this fragment MUST implement the {@link Callbacks}
 * interface.
 */
public class AlertListFragment extends ListFragment {

    /**
     * The serialization (saved instance state) Bundle key representing the
     * activated item position.
     */
    private static final String STATE_ACTIVATED_POSITION = "activated_position";

    /**
     * Each name is both the JSON field read from the server and the HashMap key that SimpleAdapter
     * binds, so it must match the feed's field name exactly.
     */
    private static final String VTITLE = "title";
    private static final String VDESCRIPTION = "description";
    private static final String VMOREINFO = "moreinfo";
    private static final String VCREATEDDATE = "createddate";
    private static final String VID = "id";
    private static final String VALERTGUID = "alertguid";

    /**
     * Relative path that is appended to R.string.baseUrl. The app guid and "&t=" plus the token
     * are appended after it in doInBackground.
     */
    private static String url = "/rss/json/alertsnew.aspx?appguid=";

    private static Callbacks sDummyCallbacks = new Callbacks() {
        @Override
        public void onItemSelected(String id) {
        }
    };

    private Context context;
    ListView lv;

    /**
     * Token sent when push registration has produced no channel id yet. It is replaced in
     * doInBackground once a channel id exists.
     */
    String token = "simulator";

    /**
     * Filled on the background thread and bound to the adapter in onPostExecute. A list position
     * indexes straight into it, because the adapter is built from this same list.
     */
    ArrayList<HashMap<String, String>> jsonlist = new ArrayList<HashMap<String, String>>();

    private Callbacks mCallbacks = sDummyCallbacks;
    private int mActivatedPosition = ListView.INVALID_POSITION;


    /**
     * A callback interface that all activities containing this fragment must
     * implement. This mechanism allows activities to be notified of item
     * selections.
     */
    public interface Callbacks {
        /**
         * Callback for when an item has been selected.
         */
        void onItemSelected(String alertGuid);
    }

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public AlertListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ProgressTask reads getActivity() when it is constructed. onAttach has already run by
        // onCreate, so the dialog gets the host activity as its context.
        new ProgressTask(this).execute();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Restore the previously serialized activated item position.
        if (savedInstanceState != null
                && savedInstanceState.containsKey(STATE_ACTIVATED_POSITION)) {
            // This is done here and not in onCreate because setActivatedPosition needs
            // getListView().
            setActivatedPosition(savedInstanceState.getInt(STATE_ACTIVATED_POSITION));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Activities containing this fragment must implement its callbacks.
        if (!(activity instanceof Callbacks)) {
            // Fails at attach time so a host without Callbacks is caught at once, not on the first
            // click.
            throw new IllegalStateException("Activity must implement fragment's callbacks.");
        }

        mCallbacks = (Callbacks) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Reset the active callbacks interface to the dummy implementation.
        mCallbacks = sDummyCallbacks;
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        super.onListItemClick(listView, view, position, id);

        Log.d("MyActivity", "alerjson = " + jsonlist.get(position).toString());

        // Notify the active callbacks interface (the activity, if the
        // fragment is attached to one) that an item has been selected.
        mCallbacks.onItemSelected(jsonlist.get(position).get(VALERTGUID));

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a real selection is saved. A missing key means onViewCreated restores nothing.
        if (mActivatedPosition != ListView.INVALID_POSITION) {
            // Serialize and persist the activated item position.
            outState.putInt(STATE_ACTIVATED_POSITION, mActivatedPosition);
        }
    }

    /**
     * Turns on activate-on-click mode. When this mode is on, list items will be
     * given the 'activated' state when touched.
     */
    public void setActivateOnItemClick(boolean activateOnItemClick) {
        // When setting CHOICE_MODE_SINGLE, ListView will automatically
        // give items the 'activated' state when touched.
        getListView().setChoiceMode(activateOnItemClick
                ? ListView.CHOICE_MODE_SINGLE
                : ListView.CHOICE_MODE_NONE);
    }

    /**
     * INVALID_POSITION unchecks the row that was checked before; any other value checks that row.
     */
    private void setActivatedPosition(int position) {
        if (position == ListView.INVALID_POSITION) {
            getListView().setItemChecked(mActivatedPosition, false);
        } else {
            getListView().setItemChecked(position, true);
        }

        mActivatedPosition = position;
    }

    private class ProgressTask extends AsyncTask<String, Void, Boolean> {

        private ProgressDialog dialog;
        private ListActivity activity;
        /**
         * Field initializers run while the task is constructed, so this is the host activity at
         * the moment onCreate creates the task.
         */
        private Context context = getActivity();

        public ProgressTask(ListFragment fragment) {
            dialog = new ProgressDialog(context);

        }

        protected void onPreExecute() {
            this.dialog.setMessage("Loading Alerts");
            this.dialog.show();
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // The fragment was detached meanwhile (screen rotated or closed): it has no list
            if (!isAdded()) {
                return;
            }

            // Only description and createddate are shown. The description goes into the R.id.title
            // view, and the two arrays pair keys with view ids by position.
            SimpleAdapter adapter = new SimpleAdapter(context, jsonlist,
                    R.layout.alertlv, new String[]{VDESCRIPTION, VCREATEDDATE}, new int[]{
                    R.id.title, R.id.createddate});
            setListAdapter(adapter);
            lv = getListView();
            lv.setDivider(null);
            lv.setBackgroundColor(Color.parseColor("#2a2a2a"));
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // Creating service handler class instance
            HttpHandler sh = new HttpHandler();
            // The channel id can be null before Airship push registration finishes; the
            // "simulator" default is kept in that case.
            if(UAirship.shared().getPushManager().getChannelId() != null)
            {
                token = UAirship.shared().getPushManager().getChannelId();
            }
            // Making a request to url and getting response

            String jsonStr = sh.makeServiceCall(context.getResources().getString(R.string.baseUrl) + url + context.getResources().getString(R.string.appGuid) + "&t=" + token);
            // Logs the same URL that was requested above, so keep both expressions in step.
            Log.d("TheUrl", context.getResources().getString(R.string.baseUrl) + url + context.getResources().getString(R.string.appGuid) + "&t=" + token);
            // If the body cannot be parsed or has no "data" array, no rows are added, nothing
            // is shown to the user and the error goes to the log.
            try {
                JSONObject jsonObj = new JSONObject(jsonStr);

                // Getting JSON Array node
                JSONArray jsonAlerts = jsonObj.getJSONArray("data");
                // looping through all alerts
                for (int i = 0; i < jsonAlerts.length(); i++) {
                    // An alert missing any of the six fields is skipped, and the remaining alerts
                    // still load.
                    try {
                        JSONObject alert = jsonAlerts.getJSONObject(i);

                        String id = alert.getString(VID);
                        String title = alert.getString(VTITLE);
                        String description = alert.getString(VDESCRIPTION);
                        String moreinfo = alert.getString(VMOREINFO);
                        String createddate = alert.getString(VCREATEDDATE);
                        String alertguid = alert.getString(VALERTGUID);

                        // tmp hash map for single alert
                        HashMap<String, String> alerts = new HashMap<String, String>();

                        // adding each child node to HashMap key => value
                        alerts.put(VID, id);
                        alerts.put(VTITLE, title);
                        alerts.put(VDESCRIPTION, description);
                        alerts.put(VMOREINFO, moreinfo);
                        alerts.put(VCREATEDDATE, createddate);
                        alerts.put(VALERTGUID, alertguid);

                        // adding alert to alert list
                        jsonlist.add(alerts);

                    } catch (final JSONException e) {
                        e.printStackTrace();
                    }

                }
            } catch (final JSONException e) {
                e.printStackTrace();
            }

            return null;
        }
    }
}
