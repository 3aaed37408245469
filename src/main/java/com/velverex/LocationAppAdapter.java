/*
 * Adapter for a list of virtual apps: each row shows the app's icon, its name and a line that is
 * either the off text or the on text filled with the latitude and longitude of its location. The
 * rows come from a LocationAppData list given through setModels, and a row's id is its position.
 */
package com.velverex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.parallelspace.multi.account.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the fake-location list: icon, name and the app's location mode.
 */
public class LocationAppAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Starts as an empty list so getCount is 0 before setModels is called.
     */
    private List<LocationAppData> models = new ArrayList<>();

    public LocationAppAdapter(Context context) {
        this.context = context;
    }

    public void setModels(List<LocationAppData> models) {
        // Stores the list itself without copying it and does not call notifyDataSetChanged, so the
        // list view shows new rows only after that is called. A null list makes getCount throw.
        this.models = models;
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public LocationAppData getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, and all three views are set on every call, so no text or icon
        // is left over from the row it showed before.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.location_app_item, parent, false);
        }
        LocationAppData data = getItem(position);
        ((ImageView) convertView.findViewById(R.id.location_app_icon)).setImageDrawable(data.icon);
        ((TextView) convertView.findViewById(R.id.location_app_name)).setText(data.name);
        TextView modeText = (TextView) convertView.findViewById(R.id.location_app_mode);
        // Mode 0 or a missing location shows the off text. Example: mode 1 with latitude 40.7 and
        // longitude -74.0 fills the on string with those two numbers.
        if (data.mode == 0 || data.location == null) {
            modeText.setText(R.string.location_mode_off);
        } else {
            modeText.setText(context.getString(R.string.location_mode_on, data.location.latitude, data.location.longitude));
        }
        return convertView;
    }
}
