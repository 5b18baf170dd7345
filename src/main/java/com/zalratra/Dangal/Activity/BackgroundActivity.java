/*
 * Home screen that shows a banner ad only when the device is connected and sends each of its four
 * buttons to a screen. onCreate makes this activity the one click listener for all four buttons.
 * onClick maps the clicked view's id to an activity class, starts that screen with a plain intent
 * carrying no extras, and then finishes this one.
 */
package com.zalratra.Dangal.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.zalratra.Dangal.R;

/**
 * The home screen: one button for each list screen. Each list screen's back starts a new home
 * screen, so this one finishes when it opens a list.
 */
public class BackgroundActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.background_activity);

        AdView mAdView = (AdView) findViewById(R.id.aView_Banner);
        AdRequest mAdRequest = new AdRequest.Builder().build();

        // When offline the banner is set GONE, so it takes no layout space, and loadAd is never
        // called.
        if (isNetworkAvailable(BackgroundActivity.this)) {
            mAdView.setVisibility(View.VISIBLE);
            mAdView.loadAd(mAdRequest);
        } else {
            mAdView.setVisibility(View.GONE);
        }

        findViewById(R.id.btn_songs).setOnClickListener(this);
        findViewById(R.id.btn_lyrics).setOnClickListener(this);
        findViewById(R.id.btn_videos).setOnClickListener(this);
        findViewById(R.id.btn_more_apps).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Class<?> screen;
        switch (v.getId()) {
            case R.id.btn_songs:
                screen = SongDataActivity.class;
                break;
            case R.id.btn_lyrics:
                screen = LyricsFragment.class;
                break;
            case R.id.btn_videos:
                screen = RecyclerVideoFragment.class;
                break;
            // Any id not matched above falls through to MoreAppsActivity, which is where
            // btn_more_apps lands; only the four buttons wired in onCreate reach this listener.
            default:
                screen = MoreAppsActivity.class;
                break;
        }
        // The intent has no extras, so each list screen reads its data from the saved preferences
        // rather than from this screen.
        startActivity(new Intent(BackgroundActivity.this, screen));
        finish();
    }

    /**
     * A static pass-through to CommonClass, so the result is always that check's result for the
     * given Context.
     */
    public static boolean isNetworkAvailable(Context context) {
        return CommonClass.isNetworkAvailable(context);
    }
}
