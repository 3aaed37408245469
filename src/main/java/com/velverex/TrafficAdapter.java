/*
 * Binds a list of TrafficRecord to RecyclerView rows inflated from item_traffic_record. setData
 * swaps the whole list and redraws every row, and onBindViewHolder formats each day's three byte
 * counts with TrafficMonitor.formatBytes into string resources.
 */
package com.velverex;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per day: the date and the day's total, mobile and Wi-Fi bytes.
 */
public class TrafficAdapter extends RecyclerView.Adapter<TrafficAdapter.RecordHolder> {
    private final Context context;
    /**
     * Starts empty, so getItemCount is 0 and no rows show before setData is called.
     */
    private List<TrafficRecord> data = new ArrayList<>();

    public TrafficAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<TrafficRecord> data) {
        // The list is kept as given, not copied, so later changes to it show only after another
        // setData or notify call. A null list would make getItemCount throw.
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public RecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new RecordHolder(LayoutInflater.from(context).inflate(R.layout.item_traffic_record, parent, false));
    }

    @Override
    public void onBindViewHolder(RecordHolder holder, int position) {
        TrafficRecord record = data.get(position);
        holder.date.setText(record.getDate());
        // Each string resource receives the formatted byte count as its argument.
        holder.total.setText(context.getString(R.string.traffic_total, TrafficMonitor.formatBytes(record.getTotalBytes())));
        holder.mobile.setText(context.getString(R.string.traffic_mobile, TrafficMonitor.formatBytes(record.getMobileBytes())));
        holder.wifi.setText(context.getString(R.string.traffic_wifi, TrafficMonitor.formatBytes(record.getWifiBytes())));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class RecordHolder extends RecyclerView.ViewHolder {
        final TextView date;
        final TextView total;
        final TextView mobile;
        final TextView wifi;

        RecordHolder(View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.traffic_date);
            total = itemView.findViewById(R.id.traffic_total);
            mobile = itemView.findViewById(R.id.traffic_mobile);
            wifi = itemView.findViewById(R.id.traffic_wifi);
        }
    }
}
