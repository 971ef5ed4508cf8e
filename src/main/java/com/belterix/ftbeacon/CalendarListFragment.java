package com.belterix.ftbeacon;

import android.app.Activity;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import androidx.fragment.app.ListFragment;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A list fragment representing a list of items. This fragment
 * also supports tablet devices by allowing list items to be given an
 * 'activated' state upon selection.
 * <p>
 * Activities containing this fragment MUST implement the {@link Callbacks}
 * interface.
 */
public class CalendarListFragment extends ListFragment {
    ArrayList<HashMap<String, String>> jsonlist = new ArrayList<>();
    private static String url = "/rss/json/eventsnohtmlwithguidnew.aspx";
    private static final String VTITLE = "title";
    private static final String VSTARTDATE = "startdate";
    private static final String VSTARTDATEMONTH = "startdatemonth";
    private static final String VSTARTDATEDAY = "startdateday";
    private static final String VSTARTTIME = "starttime";
    private static final String VENDTIME = "endtime";
    private static final String VENDDATE = "enddate";
    private static final String VDESCRIPTION = "description";
    private static final String VID = "id";


    ListView lv;
    private Context context;
    /**
     * The serialization (saved instance state) Bundle key representing the
     * activated item position.
     */
    private static final String STATE_ACTIVATED_POSITION = "activated_position";

    /**
     * The fragment's current callback object, which is notified of list item
     * clicks.
     */
    private Callbacks mCallbacks = sDummyCallbacks;

    /**
     * The current activated item position.
     */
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
        void onItemSelected(String id, String enddate, String startdateday, String eventguid, String description, String starttime, String startdate, String title, String startdatemonth);
    }

    /**
     * A dummy implementation of the {@link Callbacks} interface that does
     * nothing. Used only when this fragment is not attached to an activity.
     */
    private static Callbacks sDummyCallbacks = new Callbacks() {
        @Override
        public void onItemSelected(String id, String enddate, String startdateday, String eventguid, String description, String starttime, String startdate, String title, String startdatemonth) {
        }
    };

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public CalendarListFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        new ProgressTask(CalendarListFragment.this).execute();

    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);



        // Restore the previously serialized activated item position.
        if (savedInstanceState != null
                && savedInstanceState.containsKey(STATE_ACTIVATED_POSITION)) {
            setActivatedPosition(savedInstanceState
                    .getInt(STATE_ACTIVATED_POSITION));
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Activities containing this fragment must implement its callbacks.
        if (!(activity instanceof Callbacks)) {
            throw new IllegalStateException(
                    "Activity must implement fragment's callbacks.");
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

        Log.i("MyActivity","result = "+jsonlist.get(position).toString());
        mCallbacks.onItemSelected(jsonlist.get(position).values().toString(), jsonlist.get(position).get(VENDDATE), jsonlist.get(position).get(VSTARTDATEDAY), jsonlist.get(position).get(VID),jsonlist.get(position).get(VDESCRIPTION),jsonlist.get(position).get(VSTARTTIME),jsonlist.get(position).get(VSTARTDATE),jsonlist.get(position).get(VTITLE),jsonlist.get(position).get(VSTARTDATEMONTH));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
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
        getListView().setChoiceMode(
                activateOnItemClick ? ListView.CHOICE_MODE_SINGLE
                        : ListView.CHOICE_MODE_NONE);
    }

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
        private Context context;

        public ProgressTask(ListFragment fragment) {
           context = getActivity();
            dialog = new ProgressDialog(context);
        }



        protected void onPreExecute() {
            dialog.setMessage("Please Wait");
            dialog.show();
        }

        protected void onPostExecute(final Boolean success) {

            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // The fragment was detached meanwhile (screen rotated or closed): it has no list
            if (!isAdded()) {
                return;
            }

            SimpleAdapter adapter = new SimpleAdapter(context, jsonlist,
                    R.layout.calendarlv, new String[] {VTITLE,VSTARTDATE,VSTARTDATEDAY,VSTARTDATEMONTH,VSTARTTIME}, new int[] {R.id.title,
                    R.id.startdate, R.id.startdateday, R.id.startdatemonth, R.id.starttime});
            setListAdapter(adapter);
            lv=getListView();
            lv.setDivider(null);
        }

        protected Boolean doInBackground(final String... args) {
            HttpHandler sh = new HttpHandler();

            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(context.getResources().getString(R.string.baseUrl)+url);

            JSONArray events;
            try {
                JSONObject jsonObj = new JSONObject(jsonStr);

                // Getting JSON Array node
                events = jsonObj.getJSONArray("data");
            } catch (final JSONException e) {
                // Not the expected JSON: the list stays empty
                return null;
            }

                // looping through all events, skipping any malformed one
                for (int i = 0; i < events.length(); i++) {
                  try {
                    JSONObject c = events.getJSONObject(i);

                    String id = c.getString(VID);
                    String title = c.getString(VTITLE);
                    String description = c.getString(VDESCRIPTION);
                    description= description.replace(",", " ").replace("&rsquo;", "\'").replace("&ndash;", "--");
                    String startdate = c.getString(VSTARTDATE);
                    String startdateday = c.getString(VSTARTDATEDAY);
                    String startdatemonth = c.getString(VSTARTDATEMONTH);
                    String starttime = c.getString(VSTARTTIME);
                    String enddate = c.getString(VENDDATE);
                    String endtime = c.getString(VENDTIME);
                    Log.d("jsontitle",title);
                    // tmp hashmap for single event
                    HashMap<String, String> event = new HashMap<String, String>();

                    // adding each child node to HashMap key => value
                    event.put(VID, id);
                    event.put(VTITLE, title);
                    event.put(VDESCRIPTION, description);
                    event.put(VSTARTDATE, startdate);
                    event.put(VSTARTDATEDAY, startdateday);
                    event.put(VSTARTDATEMONTH, startdatemonth);
                    event.put(VSTARTTIME, starttime);
                    event.put(VENDDATE, enddate);
                    event.put(VENDDATE, endtime);

                    // adding event to the list
                    jsonlist.add(event);
                  } catch (final JSONException e) {
                    e.printStackTrace();
                  }
                }
            return null;
        }
    }
}
