/*
 * Plays one song in a WebView by loading a song page whose query is built from the "songUrl"
 * extra, and shows the "songName" title and the "songImgUrl" cover image from the starting Intent.
 * onCreate sets up the banner ad, the title, the image and the WebView. The WebViewClient keeps
 * navigation inside the view and shows a blocking progress dialog for each page load. pDialog is
 * shared by the client callbacks and onDestroy. Back wipes the WebView state and opens
 * SongDataActivity.
 */
package com.zalratra.Dangal.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;
import com.zalratra.Dangal.R;

public class PlaySelectedSong extends AppCompatActivity {

    /**
     * This instance's objects. Back sets webView to null.
     */
    public WebView webView;
    /**
     * Created again on every page start; null until the first page begins loading.
     */
    public ProgressDialog pDialog;
    public Context context;
    ImageView iv_image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.play_selected_song);

        context = PlaySelectedSong.this;
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        webView = (WebView) findViewById(R.id.webview);

        AdView mAdView = (AdView) findViewById(R.id.aView_Banner);
        AdRequest mAdRequest = new AdRequest.Builder().build();

        if (CommonClass.isNetworkAvailable(PlaySelectedSong.this)) {
            mAdView.setVisibility(View.VISIBLE);
            mAdView.loadAd(mAdRequest);
        } else {
            mAdView.setVisibility(View.GONE);
        }

        Intent i = getIntent();
        String strSongUrl = i.getStringExtra("songUrl");
        String strSongTitle = i.getStringExtra("songName");
        String strImgUrl = i.getStringExtra("songImgUrl");

        tv_title.setText(strSongTitle);

        try {
            iv_image = (ImageView) findViewById(R.id.iv_img);
            // Picasso downloads the image later, off this call, so the try catches only errors
            // thrown while the request is set up, not download failures.
            Picasso.with(PlaySelectedSong.this).load(strImgUrl).into(iv_image);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        WebSettings webSettings = webView.getSettings();
        // JavaScript here and DOM storage further down are both turned on before the song URL is
        // loaded, so the page has them from its first load.
        webSettings.setJavaScriptEnabled(true);
        // Starts from a blank page with the cache emptied, so no cached content is reused before
        // the song page replaces it.
        webView.loadUrl("about:blank");
        webView.clearCache(true);
        webView.clearView();
        webView.reload();

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link in this same view and returning true keeps navigation inside
                // the WebView instead of handing it to a browser app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The dialog cannot be cancelled. It stays up until onPageFinished dismisses it, or
                // until the next page start replaces it.
                if (pDialog != null) {
                    pDialog.dismiss();
                }
                pDialog = new ProgressDialog(PlaySelectedSong.this.context);
                pDialog.setMessage("Loading Please wait...");
                pDialog.setIndeterminate(false);
                pDialog.setCancelable(false);
                pDialog.show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // The dialog is dismissed but the field is not cleared; the next page start
                // dismisses it again, which does no harm, before replacing it.
                if (pDialog != null) {
                    pDialog.dismiss();
                }

            }
        });

        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);

        // The song page loads only when all three extras are present. Otherwise the view stays on
        // about:blank. songUrl is URL-encoded, so "a b" gives "...song.php?songname=a%20b".
        if (strSongUrl != null && strImgUrl != null && strSongTitle != null) {
            webView.loadUrl("http://music-api.example/music/api/song.php?songname=" + Uri.encode(strSongUrl));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog's window from outliving the activity if it is destroyed
        // in the middle of a load.
        if (pDialog != null) {
            pDialog.dismiss();
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clears the WebView's page, history, cache and form data before dropping the
        // reference. Then it returns to SongDataActivity.
        if (webView != null) {
            webView.loadUrl("about:blank");
            webView.clearHistory();
            webView.clearCache(true);
            webView.removeAllViews();
            webView.clearFormData();
            webView.freeMemory();
            webView.goBack();
            webView = null;
        }
        Intent it = new Intent(PlaySelectedSong.this, SongDataActivity.class);
        startActivity(it);
        finish();
    }

}
