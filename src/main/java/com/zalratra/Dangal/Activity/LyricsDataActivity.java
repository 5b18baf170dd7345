/*
 * Detail screen that fills two text views from one entry of a lyrics array. The starting intent
 * carries the whole array as JSON text in "JsonData" and the index in "position", so the array is
 * parsed again here and no preferences are read.
 */
package com.zalratra.Dangal.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.zalratra.Dangal.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the title and the lyrics of the entry at "position" of the "JsonData" array.
 */
public class LyricsDataActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lyrics_data_activity);

        AdView mAdView = (AdView) findViewById(R.id.aView_Banner);
        AdRequest mAdRequest = new AdRequest.Builder().build();

        // The banner follows the same connected check as the other screens: it is GONE and never
        // loaded when offline.
        if (CommonClass.isNetworkAvailable(LyricsDataActivity.this)) {
            mAdView.setVisibility(View.VISIBLE);
            mAdView.loadAd(mAdRequest);
        } else {
            mAdView.setVisibility(View.GONE);
        }

        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        TextView tv_lyrics = (TextView) findViewById(R.id.tv_lyrics);

        Intent i = getIntent();
        try {
            // A missing "position" defaults to 0, the first entry. An index past the end throws
            // JSONException, which leaves both views as the layout set them.
            JSONObject lyricObj = new JSONArray(i.getStringExtra("JsonData")).getJSONObject(i.getIntExtra("position", 0));
            tv_title.setText(lyricObj.getString(CommonClass.TAG_LYRIC_TITLE));
            // Read with a literal key because CommonClass has no constant for it. If the entry has
            // no "lyrics", getString throws after the title is already set, so only the lyrics
            // view stays unchanged.
            tv_lyrics.setText(lyricObj.getString("lyrics"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
