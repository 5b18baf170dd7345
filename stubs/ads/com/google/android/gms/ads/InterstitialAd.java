/*
 * Stand-in for the ad SDK's full-screen ad (stubs/, not the real SDK): loading marks it loaded,
 * showing uses it up, as a shown interstitial is no longer loaded. It fetches and shows nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void loadAd(AdRequest adRequest) {
        // Loaded at once; the SDK's loadAd completes later, asynchronously.
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
    }
}
