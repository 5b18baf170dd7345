/*
 * Shows the lyrics list kept as a JSON array string under "LyricsData" in the "MY_SHARED_PREF"
 * preferences, in a vertical RecyclerView fed by LyricsAdapter. onCreate first shows and loads the
 * banner ad only when BackgroundActivity.isNetworkAvailable reports a network, and hides it
 * otherwise. The list is built once here and nothing reloads it later.
 */
package com.zalratra.Dangal.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.zalratra.Dangal.R;
import com.zalratra.Dangal.adapters.LyricsAdapter;

import org.json.JSONArray;
import org.json.JSONException;

public class LyricsFragment extends AppCompatActivity {


    /**
     * Parsed from the stored string in onCreate; stays null when the data is missing, empty or not
     * valid JSON.
     */
    JSONArray lyricsArray = null;
    FirstActivity firstActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_lyrics);

        AdView mAdView = (AdView) findViewById(R.id.aView_Banner);
        AdRequest mAdRequest = new AdRequest.Builder().build();

        firstActivity = new FirstActivity();

        // Offline, the banner is set to GONE so it takes no layout space, and no ad request is
        // sent.
        if (BackgroundActivity.isNetworkAvailable(LyricsFragment.this)) {
            mAdView.setVisibility(View.VISIBLE);
            firstActivity.Displayinterstitial();
            mAdView.loadAd(mAdRequest);
        } else {
            mAdView.setVisibility(View.GONE);
        }

        SharedPreferences sp = getSharedPreferences("MY_SHARED_PREF", Context.MODE_PRIVATE);
        String LyricsData = sp.getString("LyricsData", null);

        try {
            // Null means the key was never written; both null and an empty string show the toast
            // instead of a list.
            if (LyricsData != null && !LyricsData.equalsIgnoreCase("")) {
                lyricsArray = new JSONArray(LyricsData);
                RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.lyric_list);
                mRecyclerView.setHasFixedSize(true);
                LinearLayoutManager layoutManager = new LinearLayoutManager(LyricsFragment.this);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                mRecyclerView.setLayoutManager(layoutManager);
                LyricsAdapter lyricsAdapter = new LyricsAdapter(LyricsFragment.this, lyricsArray);
                mRecyclerView.setAdapter(lyricsAdapter);

            } else {
                Toast.makeText(getApplicationContext(), "Lyrics list not getting ", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed() already finishes this activity; starting BackgroundActivity here
        // means back lands on a fresh copy of that screen instead of whatever lay beneath.
        Intent it = new Intent(LyricsFragment.this,BackgroundActivity.class);
        startActivity(it);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
