/*
 * Backs a list widget with one row per entry of a JSON array of apps. Each row shows the entry's
 * TAG_MAPPS_TITLE text and an image that Picasso loads from the URL under the entry's "image" key.
 * The item and the item id are both just the position.
 */
package com.zalratra.Dangal.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zalratra.Dangal.Activity.CommonClass;
import com.zalratra.Dangal.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoreAppsAdapter extends BaseAdapter {

    Context ctx;
    JSONArray mAppsData = null;
    /**
     * These two fields point at the views of the row that getView built most recently.
     */
    TextView txt_name;
    ImageView img;

    public MoreAppsAdapter(Context context, JSONArray jsonArray) {
        this.ctx = context;
        mAppsData = jsonArray;
    }

    @Override
    public int getCount() {
        return (null != mAppsData ? mAppsData.length() : 0) ;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each call inflates a new row with no parent.
        View view = inflater.inflate(R.layout.more_apps_adapter, null);

        img = (ImageView) view.findViewById(R.id.img);
        txt_name = (TextView) view.findViewById(R.id.tv_appName);

        try {
            // A non-object entry or a missing key throws and is only logged, so the row is
            // returned showing its layout defaults.
            JSONObject appObj = mAppsData.getJSONObject(position);

            String strTitle = appObj.getString(CommonClass.TAG_MAPPS_TITLE);

            String strImgUrl = appObj.getString("image");

            txt_name.setText(strTitle);

            Picasso.with(ctx).load(strImgUrl).into(img);

        } catch (Exception e) { e.printStackTrace(); }

        return view;
    }
}
