/*
 * Video list screen. When connected, onCreate shows the interstitial and the banner. It parses the
 * saved "VideoData" string into the static videoArray and hands that array to a vertical
 * RecyclerView through YoutubeAdapter. Taps come back to onClick, which looks up the tapped row in
 * the shared array and opens its watch URL with ACTION_VIEW. Back builds a new home screen,
 * because the home screen finished itself when it opened this one.
 */
package com.zalratra.Dangal.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.zalratra.Dangal.R;
import com.zalratra.Dangal.adapters.YoutubeAdapter;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Despite the name this is an Activity. It lists the videos saved under "VideoData", and it is
 * also the listener that YoutubeAdapter creates for each card: a tap opens that video's YouTube
 * page.
 */
public class RecyclerVideoFragment extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static because the adapter gives each card a new instance as its listener.
     */
    static JSONArray videoArray = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recycler_video);

        AdView mAdView = (AdView) findViewById(R.id.aView_Banner);
        AdRequest mAdRequest = new AdRequest.Builder().build();
        // Displayinterstitial reads only the static mInterstitialAd, so this instance needs no
        // setup; the ad shows only if FirstActivity loaded it earlier in this process.
        FirstActivity firstActivity = new FirstActivity();

        if (CommonClass.isNetworkAvailable(RecyclerVideoFragment.this)) {
            mAdView.setVisibility(View.VISIBLE);
            firstActivity.Displayinterstitial();
            mAdView.loadAd(mAdRequest);
        } else {
            mAdView.setVisibility(View.GONE);
        }

        SharedPreferences sp = getSharedPreferences("MY_SHARED_PREF", Context.MODE_PRIVATE);
        String VideoData = sp.getString("VideoData", null);

        try {
            // An empty saved string is treated like a missing one and gives the toast rather than
            // a parse error.
            if (VideoData != null && !VideoData.equalsIgnoreCase("")) {
                // Stored in the static field so that onClick, whichever instance receives it,
                // finds the array; every onCreate replaces the previous array.
                videoArray = new JSONArray(VideoData);
                RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.video_list);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(RecyclerVideoFragment.this));
                mRecyclerView.setAdapter(new YoutubeAdapter(RecyclerVideoFragment.this, videoArray));
            } else {
                Toast.makeText(getApplicationContext(), "Videos list not getting ", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // A malformed "VideoData" lands here, leaving the list without an adapter and showing
            // no toast.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // The card's tag is its row as a String.
            int position = Integer.parseInt((String) v.getTag());
            String strVideoId = videoArray.getJSONObject(position).getString(CommonClass.TAG_VIDEO_YTID);
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + strVideoId));
            // Started from the card's own context rather than from this, since the instance
            // handling the tap need not be the activity on screen.
            v.getContext().startActivity(i);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed already finishes this screen; the new home screen is needed because
        // the earlier one finished when it opened this list.
        Intent it = new Intent(RecyclerVideoFragment.this, BackgroundActivity.class);
        startActivity(it);
        finish();
    }
}
