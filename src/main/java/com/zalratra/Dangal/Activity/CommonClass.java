/*
 * Static helpers only, with no state: JSON key constants read by the list and detail screens, and
 * a connectivity test that asks the system ConnectivityManager again on every call.
 */
package com.zalratra.Dangal.Activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The JSON keys of the music API's catalogue, and the network check that every screen uses.
 */
public class CommonClass {

    public static final String TAG_LYRIC_TITLE = "title";
    public static final String TAG_LYRIC_SINGER = "singer";
    public static final String TAG_VIDEO_YTID = "id";
    /**
     * Same "title" key as TAG_LYRIC_TITLE, so lyric and video entries share that field name.
     */
    public static final String TAG_VIDEO_TITLE = "title";
    public static final String TAG_VIDEO_DESC = "description";
    public static final String TAG_MAPPS_TITLE = "name";

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when there is no active network, so being offline yields
        // false instead of a NullPointerException.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
