/*
 * Lists the songs kept as a JSON array string under "SongData" in "MY_SHARED_PREF" in a
 * RecyclerView through SongDataAdapter, and passes along the program image URL stored under
 * "ProgramImg". The banner ad is loaded only when CommonClass.isNetworkAvailable reports a network
 * and is hidden otherwise. The list is built once in onCreate, and back opens BackgroundActivity.
 */
package com.zalratra.Dangal.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.zalratra.Dangal.R;
import com.zalratra.Dangal.adapters.SongDataAdapter;

import org.json.JSONArray;
import org.json.JSONException;

public class SongDataActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public Context context;

    JSONArray songArray;
    public FirstActivity firstActivity;
    /**
     * Read from "ProgramImg"; it may be null and is handed to the adapter unchanged.
     */
    String imgUrl;

    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setVisibility(View.VISIBLE);
        setSupportActionBar(toolbar);
        context = SongDataActivity.this;

        AdView mAdView = (AdView) findViewById(R.id.aView_Banner);
        AdRequest mAdRequest = new AdRequest.Builder().build();

        firstActivity = new FirstActivity();

        if (CommonClass.isNetworkAvailable(SongDataActivity.this)) {
            firstActivity.Displayinterstitial();
            mAdView.setVisibility(View.VISIBLE);
            mAdView.loadAd(mAdRequest);
        } else {
            mAdView.setVisibility(View.GONE);
        }

        SharedPreferences sp = getSharedPreferences("MY_SHARED_PREF", Context.MODE_PRIVATE);
        String SongData = sp.getString("SongData", null);

        try {

            imgUrl = sp.getString("ProgramImg", null);

            // Missing or empty data shows a toast and leaves the RecyclerView with no layout
            // manager or adapter.
            if (SongData != null && !SongData.equalsIgnoreCase("")) {
                songArray = new JSONArray(SongData);
                mRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
                mRecyclerView.setHasFixedSize(true);
                mLayoutManager = new LinearLayoutManager(SongDataActivity.this);
                mRecyclerView.setLayoutManager(mLayoutManager);
                mAdapter = new SongDataAdapter(context, songArray, imgUrl);
                mRecyclerView.setAdapter(mAdapter);
            } else {
                Toast.makeText(getApplicationContext(), "Songs list not getting ", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        Intent it = new Intent(SongDataActivity.this, BackgroundActivity.class);
        startActivity(it);
        finish();
    }

}
