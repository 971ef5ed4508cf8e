/*
 * Builds the home screen: a grid of six image buttons and a slide-out navigation list, both filled
 * from JSON arrays fetched from the server in the baseUrl string resource and keyed by the appGuid
 * resource. onCreate starts three background tasks: one for the home buttons, one for the drawer
 * entries and one that calls a tracking endpoint for this page. Each loader downloads the whole
 * body, parses it as a JSON array and hands the list to its onPostExecute on the UI thread, which
 * binds views and click listeners. Drawer taps and home-button taps both end in a chain of
 * type-string checks that picks the next activity and passes the title and URL as intent extras.
 */
package com.belterix.ftbeacon;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.bumptech.glide.Glide;
import com.belterix.ftbeacon.models.homeItems;
import com.google.android.gms.common.api.GoogleApiClient;
import com.urbanairship.UAirship;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the drawer state shared by onCreate, the loaders and the item handlers; mNavItems is
 * replaced by the drawer loader's result and read again when a row is tapped.
 */
public class MainActivity extends AppCompatActivity {

    private DrawerLayout mDrawerLayout;
    private ImageView mDrawerButton;
    /**
     * Created in onCreate and used again in onOptionsItemSelected and onPostCreate, so those
     * callbacks depend on onCreate having run first.
     */
    private ActionBarDrawerToggle mDrawerToggle;

    ImageButton btn1;
    ImageButton btn2;
    ImageButton btn3;
    ImageButton btn4;
    ImageButton btn5;
    ImageButton btn6;

    private static String TAG = MainActivity.class.getSimpleName();

    /**
     * Starts empty and is swapped for the downloaded list in JSONTaskNAV.onPostExecute;
     * selectItemFromDrawer indexes into it by row position.
     */
    ArrayList<NavItem> mNavItems = new ArrayList<NavItem>();  //nav drawer
    /**
     * Both are looked up only once the drawer list has loaded, so they stay null until then; the
     * only code that uses them is reached through a row click, which is wired up in that same
     * step.
     */
    RelativeLayout mDrawerPane;
    ListView mDrawerList;

    private GoogleApiClient client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hides the status bar for this window so the home grid can use the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Turns on user-visible push notifications through the push library each time this screen
        // is created.
        UAirship.shared().getPushManager().setUserNotificationsEnabled(true);

        setContentView(R.layout.activity_main);
        // The action bar is kept for the drawer toggle but hidden; the drawerButton view takes the
        // place of its home icon.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().hide();
        mDrawerButton = findViewById(R.id.drawerButton);

        mDrawerLayout = findViewById(R.id.drawerLayout);

        // The two string resources are the toggle's accessibility descriptions for open and close;
        // both callbacks invalidate the options menu so it is rebuilt for the new drawer state.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
                R.string.drawer_open,
                R.string.drawer_close) {

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);

                invalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                Log.d(TAG, "onDrawerClosed: " + getTitle());

                invalidateOptionsMenu();
            }
        };
        // setDrawerListener replaces any listener set earlier rather than adding another one.
        mDrawerLayout.setDrawerListener(mDrawerToggle);


        mDrawerButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // isDrawerOpen is true only once the drawer has settled fully open, so a tap while
                // it is still sliding opens it.
                if(!mDrawerLayout.isDrawerOpen(Gravity.START)){
                    mDrawerLayout.openDrawer(Gravity.START);
                }else{
                    mDrawerLayout.closeDrawer(Gravity.START);
                }

            }

        });

        Log.d("LOG", getResources().getString(R.string.baseUrl) + "/rss/json/apphomenavigation.aspx?appguid=" + getResources().getString(R.string.appGuid));



        // execute() queues these on AsyncTask's serial executor, so on current platforms the three
        // requests run one after another in this order: home grid, drawer, then tracking.
        new JSONTask().execute(getResources().getString(R.string.baseUrl) + "/rss/json/apphomenavigation.aspx?appguid=" + getResources().getString(R.string.appGuid));

        new JSONTaskNAV().execute(getResources().getString(R.string.baseUrl) + "/rss/json/appnavigation.aspx?appguid=" + getResources().getString(R.string.appGuid));

        // The page name, platform and device parameters are fixed, so every visit reports the same
        // values.
        new JSONTaskTrack().execute(getResources().getString(R.string.baseUrl) + "/rss/json/track.aspx?a=" +  getResources().getString(R.string.appGuid) + "&p=Main+Page&pl=android&d=none");
    }

    /**
     * Loads the drawer entries; each array element must have title, type and url fields, and a
     * missing one throws JSONException, which is logged and makes the whole result null.
     */
    public class JSONTaskNAV extends AsyncTask<String, String, ArrayList<NavItem>> {

        @Override
        protected ArrayList<NavItem> doInBackground(String... params) {
            HttpURLConnection connection = null;
            BufferedReader reader = null;

            try {
                URL url = new URL(params[0]);
                connection  = (HttpURLConnection) url.openConnection();
                // getInputStream below throws IOException for error statuses such as 404 or 500,
                // so those also end in a null result.
                connection.connect();


                InputStream stream = connection.getInputStream();

                // Without an explicit charset the reader uses the platform default, which is UTF-8
                // on Android.
                reader = new BufferedReader(new InputStreamReader(stream));

                StringBuffer buffer = new StringBuffer();
                String line = "";

                // readLine drops line breaks, so the lines are joined directly; outside string
                // values JSON treats newlines as whitespace, so dropping them does not change the
                // parse.
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }

                String finalJson = buffer.toString();

                // The body must be a top-level array; an object or an empty body throws
                // JSONException.
                JSONArray parentArray = new JSONArray(finalJson);

                ArrayList<NavItem> resultList = new ArrayList<NavItem>();  //nav drawer
                // For a body of [{"title":"A","type":"calendar","url":""}] this builds one NavItem
                // holding A, calendar and an empty url.
                for(int i = 0; i < parentArray.length(); i++){


                    JSONObject finalObject = parentArray.getJSONObject(i);
                    resultList.add(new NavItem(finalObject.getString("title"), finalObject.getString("type"), finalObject.getString("url")));
                    Log.d("LOG", finalObject.getString("title"));
                }

                return resultList;

            }  catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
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
            // Reached only after a caught exception; null is the failure signal that onPostExecute
            // checks.
            return null;

        }

        @Override
        protected void onPostExecute(ArrayList<NavItem> result){

            super.onPostExecute(result);

            // Loading failed; leave the drawer as it is
            if (result == null) {
                return;
            }

            // The same list object goes to the adapter below, so the click handler's index into
            // mNavItems matches the row the adapter drew.
            mNavItems = result;

            // DrawerLayout
            mDrawerPane = findViewById(R.id.drawerPane);
            mDrawerList = findViewById(R.id.navList);

            // Rows are inflated with the application context, so they take the application theme;
            // getView sets the title colour to white explicitly.
            DrawerListAdapter adapter = new DrawerListAdapter(getApplicationContext(), mNavItems);
            mDrawerList.setAdapter(adapter);
            mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener()  {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    // With no header views added, position is also the index into mNavItems.
                    selectItemFromDrawer(position);
                }
            });
        }

    }

    /**
     * Marks the row checked, closes the drawer, then maps the item's type to a target activity; a
     * type that matches no branch opens nothing, but the drawer still closes. The routing repeats
     * onActivityResult's checks, so a new type has to be added to both to work from the drawer and
     * from the home grid.
     */
    private void selectItemFromDrawer(int position)  {

        String theTitle = mNavItems.get(position).mTitle;
        String theType = mNavItems.get(position).mType;
        String theUrl = mNavItems.get(position).mUrl;

        mDrawerList.setItemChecked(position, true);

        // closeDrawer is given the pane view, which has to be the drawer child of mDrawerLayout.
        mDrawerLayout.closeDrawer(mDrawerPane);

        Log.d("LOG", theTitle);
        Log.d("LOG", theType);
        Log.d("LOG", theUrl);


        // These six types all open the in-app web view with both the title and the URL.
        if (theType.equals("webviewcontentpage") || theType.equals("webviewlinkurl") || theType.equals("webviewevite") || theType.equals("livestream") || theType.equals("webviewprayerrequest") || theType.equals("webviewcontentpagepadding")) {

            Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
            intent.putExtra("theTitle", theTitle);
            intent.putExtra("theUrl", theUrl);
            startActivity(intent);

        } else if (theType.equals("webviewcontentpageexternal") || theType.equals("webviewlinkurlexternal") || theType.equals("webviewcontentpageexternalpadding")) {

            Intent intent = new Intent(getApplicationContext(), WebViewExternalActivity.class);
            intent.putExtra("theTitle", theTitle);

            if (theTitle.equals("Sermon Notes")){
                intent.putExtra("theUrl", "/contentpagesappnonavnopadding.aspx?viewcontentpageguid=57066c41-2379-4b25-8d90-1b40e00eedc8");
            }else{
                intent.putExtra("theUrl", theUrl);
            }

            startActivity(intent);

        } else if (theType.equals("messagearchive")) {

            Intent intent = new Intent(getApplicationContext(), MediaActivity.class);
            intent.putExtra("theTitle", theTitle);
            startActivity(intent);

        } else if (theType.equals("alerts")) {

            Intent intent = new Intent(getApplicationContext(), AlertListActivity.class);
            intent.putExtra("theTitle", theTitle);
            startActivity(intent);

        } else if (theType.equals("calendar")) {

            Intent intent = new Intent(getApplicationContext(), CalendarListActivity.class);
            intent.putExtra("theTitle", theTitle);
            startActivity(intent);

        } else if (theType.equals("audiolibrary")) {

            Intent intent = new Intent(getApplicationContext(), WebViewExternalActivity.class);
            intent.putExtra("theTitle", theTitle);
            startActivity(intent);

        } else if (theType.equals("newslist")) {

            Intent intent = new Intent(getApplicationContext(), RotatorActivity.class);
            intent.putExtra("theTitle", theTitle);
            intent.putExtra("theUrl", theUrl);
            startActivity(intent);

        }

    }

    /**
     * This three-string overload shares its name with the framework result callback but has a
     * different signature, so the system never calls it; the home buttons and the onXxxClick
     * handlers call it directly. It routes by type just as selectItemFromDrawer does but never
     * touches the drawer, so it works even before the drawer list has loaded.
     */
    protected void onActivityResult(String theTitle, String theType, String theUrl) {

        Log.d("LOG", theTitle);
        Log.d("LOG", theType);
        Log.d("LOG", theUrl);

        if (theType.equals("webviewcontentpage") || theType.equals("webviewlinkurl") || theType.equals("webviewevite") || theType.equals("livestream") || theType.equals("webviewprayerrequest") || theType.equals("webviewcontentpagepadding")) {

            Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
            intent.putExtra("theTitle", theTitle);
            intent.putExtra("theUrl", theUrl);
            startActivity(intent);

        } else if (theType.equals("webviewcontentpageexternal") || theType.equals("webviewlinkurlexternal") || theType.equals("webviewcontentpageexternalpadding")) {

            Intent intent = new Intent(getApplicationContext(), WebViewExternalActivity.class);
            intent.putExtra("theTitle", theTitle);

            // Same title-based URL override as in the drawer path.
            if (theTitle.equals("Sermon Notes")){
                intent.putExtra("theUrl", "/contentpagesappnonavnopadding.aspx?viewcontentpageguid=57066c41-2379-4b25-8d90-1b40e00eedc8");
            }else{
                intent.putExtra("theUrl", theUrl);
            }
            startActivity(intent);

        } else if (theType.equals("messagearchive")) {

            Intent intent = new Intent(getApplicationContext(), MediaActivity.class);
            intent.putExtra("theTitle", theTitle);
            startActivity(intent);

        } else if (theType.equals("alerts")) {

            Intent intent = new Intent(getApplicationContext(), AlertListActivity.class);
            intent.putExtra("theTitle", theTitle);
            startActivity(intent);

        } else if (theType.equals("calendar")) {

            Intent intent = new Intent(getApplicationContext(), CalendarListActivity.class);
            intent.putExtra("theTitle", theTitle);
            startActivity(intent);

        } else if (theType.equals("audiolibrary")) {

            Intent intent = new Intent(getApplicationContext(), WebViewExternalActivity.class);
            intent.putExtra("theTitle", theTitle);
            startActivity(intent);

        } else if (theType.equals("newslist")) {

            Intent intent = new Intent(getApplicationContext(), RotatorActivity.class);
            intent.putExtra("theTitle", theTitle);
            intent.putExtra("theUrl", theUrl);
            startActivity(intent);

        }

    }

    /**
     * Gives the toggle the first chance at the home item; since the action bar is hidden in
     * onCreate, opening the drawer normally goes through drawerButton instead.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        if(mDrawerToggle.onOptionsItemSelected(item)){
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * syncState runs after the saved state is restored, so the toggle's indicator matches whether
     * the drawer was left open.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState){
        super.onPostCreate(savedInstanceState);
        mDrawerToggle.syncState();
    }


    /**
     * Loads the home grid; each element needs title, type, url, imageSmall and imageLarge, or the
     * whole load returns null. imageLarge is stored, but onPostExecute reads only imageSmall.
     */
    public class JSONTask extends AsyncTask<String, String, List<homeItems>> {
        @Override
        protected List<homeItems> doInBackground(String... params) {
            HttpURLConnection connection = null;
            BufferedReader reader = null;

            try {
                URL url = new URL(params[0]);
                connection  = (HttpURLConnection) url.openConnection();
                connection.connect();


                InputStream stream = connection.getInputStream();

                reader = new BufferedReader(new InputStreamReader(stream));

                StringBuffer buffer = new StringBuffer();
                String line = "";

                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }

                String finalJson = buffer.toString();

                JSONArray parentArray = new JSONArray(finalJson);

                List<homeItems> resultList = new ArrayList<>();
                for(int i = 0; i < parentArray.length(); i++){

                    JSONObject finalObject = parentArray.getJSONObject(i);

                    homeItems resultItems = new homeItems();

                    resultItems.setTitle(finalObject.getString("title"));
                    Log.d("LOG", finalObject.getString("title"));
                    resultItems.setType(finalObject.getString("type"));
                    resultItems.setUrl(finalObject.getString("url"));
                    resultItems.setImageSmall(finalObject.getString("imageSmall"));
                    resultItems.setImageLarge(finalObject.getString("imageLarge"));

                    resultList.add(resultItems);

                }

                return resultList;

            }  catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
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

        @Override
        protected void onPostExecute(final List<homeItems> theresult){

            super.onPostExecute(theresult);

            // Loading failed, or the screen was destroyed meanwhile; leave the home buttons as they are
            if (theresult == null || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed())) {
                return;
            }

            ImageButton item1 = findViewById(R.id.item1);
            ImageButton item2 = findViewById(R.id.item2);
            ImageButton item3 = findViewById(R.id.item3);
            ImageButton item4 = findViewById(R.id.item4);
            ImageButton item5 = findViewById(R.id.item5);
            ImageButton item6 = findViewById(R.id.item6);

            Log.d("ImageUrl", getResources().getString(R.string.baseUrl) + theresult.get(0).getImageSmall());

            // Image paths are joined to baseUrl by plain concatenation: with baseUrl B and
            // imageSmall /img/a.png the request goes to B/img/a.png, so exactly one of the two
            // must supply the slash.
            Glide.with(MainActivity.this).load(getResources().getString(R.string.baseUrl) + theresult.get(0).getImageSmall()).into(item1);
            Glide.with(MainActivity.this).load(getResources().getString(R.string.baseUrl) + theresult.get(1).getImageSmall()).into(item2);
            Glide.with(MainActivity.this).load(getResources().getString(R.string.baseUrl) + theresult.get(2).getImageSmall()).into(item3);
            Glide.with(MainActivity.this).load(getResources().getString(R.string.baseUrl) + theresult.get(3).getImageSmall()).into(item4);
            Glide.with(MainActivity.this).load(getResources().getString(R.string.baseUrl) + theresult.get(4).getImageSmall()).into(item5);
            Glide.with(MainActivity.this).load(getResources().getString(R.string.baseUrl) + theresult.get(5).getImageSmall()).into(item6);

            // These touch listeners return false, so the touch still reaches the click listeners
            // set below; the grey tint is only visual.
            item1.setOnTouchListener(new ButtonHighlighterOnTouchListener(item1));
            item2.setOnTouchListener(new ButtonHighlighterOnTouchListener(item2));
            item3.setOnTouchListener(new ButtonHighlighterOnTouchListener(item3));
            item4.setOnTouchListener(new ButtonHighlighterOnTouchListener(item4));
            item5.setOnTouchListener(new ButtonHighlighterOnTouchListener(item5));
            item6.setOnTouchListener(new ButtonHighlighterOnTouchListener(item6));

            // Each click reads its entry from theresult at tap time; the anonymous listeners
            // capture the parameter, which is why it is declared final.
            item1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    onActivityResult(theresult.get(0).getTitle(), theresult.get(0).getType(), theresult.get(0).getUrl());

                }
            });

            item2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    onActivityResult(theresult.get(1).getTitle(), theresult.get(1).getType(), theresult.get(1).getUrl());

                }
            });

            item3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    onActivityResult(theresult.get(2).getTitle(), theresult.get(2).getType(), theresult.get(2).getUrl());

                }
            });

            item4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    onActivityResult(theresult.get(3).getTitle(), theresult.get(3).getType(), theresult.get(3).getUrl());

                }
            });

            item5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    onActivityResult(theresult.get(4).getTitle(), theresult.get(4).getType(), theresult.get(4).getUrl());

                }
            });

            item6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    onActivityResult(theresult.get(5).getTitle(), theresult.get(5).getType(), theresult.get(5).getUrl());

                }
            });
        }
    }



    /**
     * Sends the page-view request and then discards the result: doInBackground always returns
     * null, there is no onPostExecute, and failures are only logged.
     */
    public class JSONTaskTrack extends AsyncTask<String, String, String> {
        // Calls the tracking endpoint; the response body is not read
        @Override
        protected String doInBackground(String... params) {
            HttpURLConnection connection = null;
            BufferedReader reader = null;

            try {
                URL url = new URL(params[0]);
                connection  = (HttpURLConnection) url.openConnection();
                // getInputStream is what completes the request and turns error statuses into
                // IOException; the reader built on it is closed straight away in finally.
                connection.connect();


                InputStream stream = connection.getInputStream();

                reader = new BufferedReader(new InputStreamReader(stream));

            }  catch (MalformedURLException e) {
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

    /**
     * Tints an ImageButton grey while pressed and clears the tint on release or cancel.
     */
    public class ButtonHighlighterOnTouchListener implements View.OnTouchListener {

        final ImageButton imageButton;

        public ButtonHighlighterOnTouchListener(ImageButton imageButton)
        {
            this.imageButton = imageButton;
        }

        /**
         * Only down, up and cancel change the tint; move events leave the current filter in place.
         */
        public boolean onTouch(View v, MotionEvent event)
        {
            if (event.getAction() == MotionEvent.ACTION_DOWN)
            {
                // Alpha 255 gives an opaque grey filter for the pressed look; alpha 0 on release
                // or cancel makes the filter invisible.
                imageButton.setColorFilter(Color.argb(255, 185, 185, 185));
            }
            else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
            {
                imageButton.setColorFilter(Color.argb(0, 185, 185, 185));
            }

            // Returning false leaves the event unconsumed, so the button's own press handling and
            // its click listener still run.
            return false;
        }
    }

    /**
     * The public method taking a View has the form an android:onClick layout attribute needs. The
     * handlers pass a fixed title, type and absolute URL to the router; GIVE uses an external
     * type, and its title is not Sermon Notes, so its URL passes through unchanged.
     */
    public void onGiveClick(View view) {
        onActivityResult("GIVE", "webviewcontentpageexternal", "https://www.church.example/contentpages.aspx?hide=1&p=0e71cd38-6cc9-4dd2-a1eb-56f6f3080409");


    }

    /**
     * READ and WATCH use webviewlinkurl, so they open WebViewActivity with the URL given.
     */
    public void onReadClick(View view) {
        onActivityResult("READ", "webviewlinkurl", "https://www.church.example/blog.aspx?blogguid=4c0eda4f-f0c8-4061-a8dd-03dd80cedd12&hide=1");
    }

    public void onWatchClick(View view) {
        onActivityResult("WATCH", "webviewlinkurl", "https://www.church.example/messagearchive.aspx?hide=1");
    }

    /**
     * The calendar branch never reads the URL, so an empty string is enough here.
     */
    public void onEventsClick(View view) {
        onActivityResult("EVENTS", "calendar", "");
    }

    /**
     * Adapts the NavItem list to rows that show only the title; it keeps the list reference it was
     * given, so changes to that list show up only after the list view is refreshed.
     */
    class DrawerListAdapter extends BaseAdapter {

        Context mContext;
        /**
         * Shadows the activity field of the same name; inside this class the name refers to the
         * list passed to the constructor.
         */
        ArrayList<NavItem> mNavItems;


        public DrawerListAdapter(Context context, ArrayList<NavItem> navItems) {
            mContext = context;
            mNavItems = navItems;
        }

        @Override
        public int getCount() {
            return mNavItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mNavItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; the click handler works from position, not id.
            return 0;
        }





        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a non-null convertView is reused and only its text and colour are
            // reset, so any per-row state must be set again on every call.
            if(convertView == null) {
                LayoutInflater inflater = (LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.drawer_item, null);
            }

            TextView titleTextView = convertView.findViewById(R.id.title);
            titleTextView.setText(mNavItems.get(position).mTitle);
            titleTextView.setTextColor(Color.WHITE);

            return convertView;
        }
    }

    /**
     * Holder for one drawer entry; the adapter and selectItemFromDrawer read its fields directly.
     */
    class NavItem {
        String mTitle;
        String mType;
        String mUrl;


        public NavItem(String title, String type, String url) {
            mTitle = title;
            mType = type;
            mUrl = url;
        }
    }

}
