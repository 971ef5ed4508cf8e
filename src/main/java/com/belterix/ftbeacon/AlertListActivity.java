package com.belterix.ftbeacon;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

/**
 * An activity hosting the {@link AlertListFragment}; touching an alert opens its page in a
 * {@link WebViewActivity}.
 */
public class AlertListActivity extends AppCompatActivity implements AlertListFragment.Callbacks {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(getIntent().getStringExtra("theTitle"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setContentView(R.layout.activity_alert_list);
    }

    /**
     * Callback method from {@link AlertListFragment.Callbacks}: opens the selected alert's page.
     */
    @Override
    public void onItemSelected(String alertGuid) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("theTitle", getTitle().toString());
        intent.putExtra("theUrl", getResources().getString(R.string.baseUrl) + "/alertdetails.aspx?hide=1&viewalertguid=" + alertGuid);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
