/*
 * Shows the "more apps" entries kept as a JSON array string under "MoreAppsData" in
 * "MY_SHARED_PREF" in a GridView through MoreAppsAdapter, and opens an entry's "url" in an
 * external viewer when it is tapped. onCreate handles the banner ad, parses the stored data into
 * moreAppArray, then attaches the adapter and the click listener. The listener reads the same
 * array by grid position, so the adapter's item order must match the array's. Back returns to
 * BackgroundActivity.
 */
package com.zalratra.Dangal.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.zalratra.Dangal.R;
import com.zalratra.Dangal.adapters.MoreAppsAdapter;

import org.json.JSONArray;
import org.json.JSONException;

public class MoreAppsActivity extends AppCompatActivity {
    /**
     * The click listener uses this for its network check.
     */
    Context context;
    /**
     * Stays null if the stored string is missing, empty or malformed; the adapter is still created
     * with it.
     */
    JSONArray moreAppArray = null;
    GridView gListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_apps_activity);
        context = MoreAppsActivity.this;
        gListView = (GridView) findViewById(R.id.moreapp_list);

        AdView mAdView = (AdView) findViewById(R.id.aView_Banner);
        AdRequest mAdRequest = new AdRequest.Builder().build();
        FirstActivity firstActivity = new FirstActivity();

        if (BackgroundActivity.isNetworkAvailable(MoreAppsActivity.this)) {
            mAdView.setVisibility(View.VISIBLE);
            firstActivity.Displayinterstitial();
            mAdView.loadAd(mAdRequest);
        } else {
            mAdView.setVisibility(View.GONE);
        }

        SharedPreferences sp = getSharedPreferences("MY_SHARED_PREF", Context.MODE_PRIVATE);
        String MoreAppsData = sp.getString("MoreAppsData", null);

        if (MoreAppsData != null) {
            try {
                if (!MoreAppsData.equalsIgnoreCase("")) {
                    moreAppArray = new JSONArray(MoreAppsData);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        MoreAppsAdapter moreAppsAdapter = new MoreAppsAdapter(MoreAppsActivity.this, moreAppArray);
        gListView.setAdapter(moreAppsAdapter);
        gListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    if (BackgroundActivity.isNetworkAvailable(context)) {
                        // position indexes straight into moreAppArray, so tapping the third cell
                        // reads element 2's "url". A null array, a missing key or no app able to
                        // handle the intent throws inside the try and is only printed.
                        String strShortUrl = moreAppArray.getJSONObject(position).getString("url");
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(strShortUrl));
                        startActivity(i);
                    } else {
                        // Offline taps show a short Snackbar anchored on the tapped cell instead
                        // of opening the link.
                        Snackbar snackbar = Snackbar.make(view, "Network Not available. Please check your network connection.", Snackbar.LENGTH_SHORT);
                        snackbar.show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super has already finished this screen; a fresh BackgroundActivity is opened in its
        // place.
        Intent i1 = new Intent(MoreAppsActivity.this, BackgroundActivity.class);
        startActivity(i1);
        finish();
    }
}
