/*
 * Shows one card per entry of a JSON array of lyrics, and titles each card with the entry's
 * TAG_LYRIC_TITLE value. Each card's tag carries its adapter position from binding to the click
 * handler. The handler opens LyricsDataActivity with that position and the whole array serialized
 * as text, so the next screen receives the full list rather than a single entry.
 */
package com.zalratra.Dangal.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalratra.Dangal.Activity.CommonClass;
import com.zalratra.Dangal.Activity.LyricsDataActivity;
import com.zalratra.Dangal.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class LyricsAdapter extends RecyclerView.Adapter<LyricsAdapter.VideoInfoHolder>{

    /**
     * May be null, in which case getItemCount reports zero rows.
     */
    JSONArray lyricsData = null;
    Context ctx;

    public LyricsAdapter(Context context, JSONArray lyricsArray) {
        this.ctx = context;
        this.lyricsData = lyricsArray;
    }

    @Override
    public VideoInfoHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.
                from(viewGroup.getContext()).
                inflate(R.layout.lyrics_adapter, viewGroup, false);

        return  new VideoInfoHolder(itemView);
    }

    @Override
    public void onBindViewHolder(VideoInfoHolder videoHolder, int position) {
        // The click handler reads this tag back, so it must be set on every bind. A reused card
        // gets its new row's position here.
        videoHolder.cardView.setTag(position);
        // An entry that is not an object, or that lacks the title key, throws JSONException. The
        // exception is only logged, and the card keeps whatever title text it already had.
        try {
            JSONObject lyricObj = lyricsData.getJSONObject(position);

            String strTitle = lyricObj.getString(CommonClass.TAG_LYRIC_TITLE);

            videoHolder.titleText.setText(strTitle);
        } catch (Exception e) { e.printStackTrace(); }
    }

    public class VideoInfoHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        protected TextView titleText;
        RelativeLayout relativeLayout;
        CardView cardView;

        public VideoInfoHolder(View v) {
            super(v);

            titleText = (TextView) v.findViewById(R.id.titleText);
            relativeLayout = (RelativeLayout) v.findViewById(R.id.relativeLayout);
            cardView = (CardView) v.findViewById(R.id.cardView);
            cardView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The tag was stored as an Integer and unboxes here; for the third row this gives 2.
            int position= (int) v.getTag();
            Intent it= new Intent(ctx,LyricsDataActivity.class);
            it.putExtra("position", position);
            Bundle b = new Bundle();
            b.putString("JsonData", lyricsData.toString());
            it.putExtras(b);
            ctx.startActivity(it);
        }

    }

    @Override
    public int getItemCount() {
        return (null != lyricsData ? lyricsData.length() : 0) ;
    }
}
