/*
 * Lists songs from a JSON array, one row per entry showing its title and singer, and starts
 * playback of the song the user taps. Binding copies each row's title and its TAG_VIDEO_YTID value
 * into two lists indexed by position, and the click handler reads them back, so a tap sends what
 * that row displayed. Playback needs a network connection. When one is available, the handler
 * starts PlaySelectedSong with the shared image URL and the song's values, then finishes the
 * current screen.
 */
package com.zalratra.Dangal.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalratra.Dangal.Activity.BackgroundActivity;
import com.zalratra.Dangal.Activity.CommonClass;
import com.zalratra.Dangal.Activity.PlaySelectedSong;
import com.zalratra.Dangal.R;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

public class SongDataAdapter extends RecyclerView.Adapter<SongDataAdapter.RecyclerViewHolder>{

    JSONArray songData;
    Context context;
    ArrayList<String> arrSong_urls;
    ArrayList<String> arrSong_title;
    /**
     * A single image URL that is passed along with every song started from this list.
     */
    String strImgUrl;


    /**
     * songArray must not be null, because its length sizes both lists immediately.
     */
    public SongDataAdapter(Context mcontext, JSONArray songArray, String imgUrl)
    {
        this.context=mcontext;

        this.songData =songArray;

        // Both lists hold one entry per song, set as its row is bound.
        arrSong_urls= new ArrayList<>(Collections.nCopies(songData.length(), null));
        arrSong_title=new ArrayList<>(Collections.nCopies(songData.length(), null));
        strImgUrl =imgUrl;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.song_data_adapter,viewGroup,false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder viewHolder, int position) {
        try {
            JSONObject songObj = songData.getJSONObject(position);

            String strTitle = songObj.getString(CommonClass.TAG_LYRIC_TITLE);
            viewHolder.tv_song_title.setText(strTitle);
            // Titles and ids are set at the row's position, and onClick reads them back by layout
            // position.
            arrSong_title.set(position, strTitle);

            // A missing key throws JSONException and the rest of the row is skipped. For example,
            // with no singer key the title is stored but the URL slot stays null.
            String music = songObj.getString(CommonClass.TAG_LYRIC_SINGER);
            viewHolder.tv_song_artist.setText(music);

            // The value read under TAG_VIDEO_YTID is what is later sent as songUrl.
            String strSongUrl = songObj.getString(CommonClass.TAG_VIDEO_YTID);
            arrSong_urls.set(position, strSongUrl);

        } catch (Exception e) { e.printStackTrace(); }
    }

    public class RecyclerViewHolder extends  RecyclerView.ViewHolder implements View.OnClickListener {

        LinearLayout ll_main;
        TextView tv_song_title, tv_song_artist;
        AlertDialog alertDialog;

        public RecyclerViewHolder(View view)
        {
            super(view);

            ll_main=(LinearLayout)view.findViewById(R.id.cardMain);
            tv_song_title=(TextView)view.findViewById(R.id.song_title);
            tv_song_artist=(TextView)view.findViewById(R.id.song_artist);

            // Only this view has the holder as its listener, which is why onClick handles only
            // R.id.cardMain.
            ll_main.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId())
            {
                case R.id.cardMain:

                    try {
                        // A row with no layout position (-1) throws IndexOutOfBoundsException. It
                        // is caught below, and the tap does nothing.
                        String strSongUrl=arrSong_urls.get(getLayoutPosition());
                        String strSongTitle=arrSong_title.get(getLayoutPosition());
                        // The network is checked on every tap, so a connection lost after the list
                        // loaded is still caught.
                        boolean isInternetOn= BackgroundActivity.isNetworkAvailable(context);
                        if(isInternetOn) {
                            Intent it = new Intent(context, PlaySelectedSong.class);
                            it.putExtra("songImgUrl", strImgUrl);
                            it.putExtra("songUrl", strSongUrl);
                            it.putExtra("songName", strSongTitle);
                            context.startActivity(it);
                            ((Activity) context).finish();
                        }else
                        {
                            final Snackbar snackbar = Snackbar.make(view,"Network Not available. Please check your network connection.", Snackbar.LENGTH_SHORT);
                            snackbar.show();
                        }
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return (null != songData ? songData.length() : 0) ;
    }
}
