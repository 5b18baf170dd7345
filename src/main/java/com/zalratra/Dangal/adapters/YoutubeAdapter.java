/*
 * Lists videos from a JSON array, one card per entry showing its title and description. Binding
 * stores each entry's title, description and TAG_VIDEO_YTID value in three lists indexed by
 * position, then fills the card from those lists. Once the id is present, binding tags the card
 * with its position as a string and hands its clicks to a new RecyclerVideoFragment. Holders are
 * marked not recyclable once bound, so each card keeps the tag and listener it was given.
 */
package com.zalratra.Dangal.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalratra.Dangal.Activity.CommonClass;
import com.zalratra.Dangal.Activity.FirstActivity;
import com.zalratra.Dangal.Activity.RecyclerVideoFragment;
import com.zalratra.Dangal.R;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

public class YoutubeAdapter extends RecyclerView.Adapter<YoutubeAdapter.VideoInfoHolder> {

    JSONArray videoData=null ;
    /**
     * These shared fields hold the values of the most recently bound row, not of any particular
     * card.
     */
    JSONObject videoObj=null;
    Context ctx;
    String strTitle, strVideoId;
    FirstActivity firstActivity;

    ArrayList<String> vIdList;
    ArrayList<String> vTitleList;
    ArrayList<String> vDescList;

    /**
     * jsonArray must not be null, because its length sizes all three lists.
     */
    public YoutubeAdapter(Context context, JSONArray jsonArray) {
        this.ctx = context;
        this.videoData = jsonArray;

        // The three lists hold one entry per video, set as its row is bound.
        vIdList= new ArrayList<>(Collections.nCopies(videoData.length(), null));
        vTitleList=new ArrayList<>(Collections.nCopies(videoData.length(), null));
        vDescList=new ArrayList<>(Collections.nCopies(videoData.length(), null));
    }

    @Override
    public VideoInfoHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

            View itemView = LayoutInflater.
                    from(viewGroup.getContext()).
                    inflate(R.layout.youtube_adapter, viewGroup, false);

            return new VideoInfoHolder(itemView);

    }


    @Override
    public void onBindViewHolder(VideoInfoHolder videoHolder, int position) {
        try {
            // If the entry lacks any of the three keys, JSONException skips the rest of this
            // block. The card then keeps its layout text, stays recyclable, and gets no tag or
            // listener.
            videoObj = videoData.getJSONObject(position);

                strTitle = videoObj.getString(CommonClass.TAG_VIDEO_TITLE);
                // Each field is set and then read back at position.
                vTitleList.set(position, strTitle);

                String strDesc = videoObj.getString(CommonClass.TAG_VIDEO_DESC);
                vDescList.set(position, strDesc);

                strVideoId = videoObj.getString(CommonClass.TAG_VIDEO_YTID);
                vIdList.set(position, strVideoId);

                String title = vTitleList.get(position);
                videoHolder.title.setText(title);

                String desc= vDescList.get(position);
                videoHolder.desc.setText(desc);

                // The holder is not reused for another position, so its tag and listener stay tied
                // to this row.
                videoHolder.setIsRecyclable(false);

                if(vIdList.get(position)!=null) {
                    // The tag is text, for example "4" for the fifth video, so any code that reads
                    // it must parse it back to an int.
                    videoHolder.cardViewvideo.setTag((position) + "");
                    // Every bind creates a separate RecyclerVideoFragment to act as the click
                    // listener.
                    videoHolder.cardViewvideo.setOnClickListener(new RecyclerVideoFragment());
                }
            } catch (Exception e) { e.printStackTrace(); }
        }

    public class VideoInfoHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        protected TextView title;
        protected TextView desc;
        CardView cardViewvideo;

        public VideoInfoHolder(View v) {
            super(v);

            title =  (TextView) v.findViewById(R.id.yt_title);
            desc =  (TextView) v.findViewById(R.id.yt_desc);
            cardViewvideo =(CardView) v.findViewById(R.id.cardViewVideo);

        }

        @Override
        public void onClick(View v) {

        }

    }

    @Override
    public int getItemCount() {
        return (null != videoData ? videoData.length() : 0) ;
    }



}
