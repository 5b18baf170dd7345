/*
 * Launcher that decides whether the saved catalogue must be refreshed before the home screen
 * appears. onCreate loads the shared interstitial, then either starts GetCatalogue or goes
 * straight to openHome. GetCatalogue reads the whole response body on a worker thread. Back on the
 * main thread it copies every top-level JSON member into the preferences and then calls openHome.
 * openHome is the only exit on both paths, so the launcher always finishes after it hands over to
 * BackgroundActivity.
 */
package com.zalratra.Dangal.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.zalratra.Dangal.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.Iterator;
import java.util.Scanner;

/**
 * The launcher. It downloads the catalogue from the music API when none is saved yet, or when it
 * is opened from a notification, saves each member under its own key in "MY_SHARED_PREF", and
 * opens BackgroundActivity.
 */
public class FirstActivity extends AppCompatActivity {

    /**
     * Static because the other screens call Displayinterstitial() on new instances.
     */
    static InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.first_activity);

        // Created and loaded here, before any other screen exists, so that screens calling
        // Displayinterstitial later find it; each launch replaces the previous instance.
        mInterstitialAd = new InterstitialAd(FirstActivity.this);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        SharedPreferences sp = getSharedPreferences("MY_SHARED_PREF", Context.MODE_PRIVATE);
        // Only the presence of the extra counts; its value is never read.
        boolean isFromNofi = getIntent().hasExtra("isFromNofi");

        // Downloads only when connected and, in addition, either no "SongData" is saved or the
        // launch came from a notification. For example, saved data plus a plain launch skips the
        // download. Being offline always skips it, even on a first run, which leaves the
        // preferences empty.
        if (CommonClass.isNetworkAvailable(FirstActivity.this) && (sp.getString("SongData", null) == null || isFromNofi)) {
            new GetCatalogue().execute("http://music-api.example/music/api/");
        } else {
            openHome();
        }
    }

    /**
     * Shows the ad only when it exists and has finished loading; otherwise it does nothing, so
     * callers need no checks of their own.
     */
    public void Displayinterstitial() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    void openHome() {
        Intent it = new Intent(FirstActivity.this, BackgroundActivity.class);
        startActivity(it);
        finish();
    }

    class GetCatalogue extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... urls) {
            // A failed download returns null, and the home screen opens with what is saved.
            try (InputStream in = new URL(urls[0]).openStream()) {
                // The \A delimiter makes the whole stream a single token, so next() returns the
                // full body; an empty body makes next() throw, and the catch below turns that into
                // null.
                return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (result != null) {
                    JSONObject catalogue = new JSONObject(result);
                    SharedPreferences.Editor editor = getSharedPreferences("MY_SHARED_PREF", Context.MODE_PRIVATE).edit();
                    Iterator<String> keys = catalogue.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        // getString turns nested arrays and objects into their JSON text, so list
                        // data such as "SongData" is stored as a string that the list screens
                        // parse again.
                        editor.putString(key, catalogue.getString(key));
                    }
                    // apply writes to disk in the background but updates the in-memory preferences
                    // at once, so the screens opened next already read the new values.
                    editor.apply();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs after success, a null download or a parse error alike; because apply is reached
            // only after every member is put, a parse failure saves nothing.
            openHome();
        }
    }
}
