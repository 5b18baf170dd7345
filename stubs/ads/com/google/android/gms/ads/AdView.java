/*
 * Stand-in for the ad SDK's banner (stubs/, not the real SDK): a plain dark grey box that says "Ad" once
 * an ad is loaded into it. It fetches nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
    }

    /**
     * Checks nothing and ignores the request, where the SDK's loadAd throws without an ad size and
     * unit ID.
     */
    public void loadAd(AdRequest adRequest) {
        setText("Ad");
    }
}
