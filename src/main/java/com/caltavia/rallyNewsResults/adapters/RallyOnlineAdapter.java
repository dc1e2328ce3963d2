/*
 * Binds RallyOnline items to RecyclerView cards inflated from row_rally_online, showing the name,
 * start date and dates, plus a logo loaded by the shared ImageLoader. Each bind attaches a fresh
 * RallyOnlineClickListener carrying that item, which forwards the click to the listener given in
 * the constructor. setItems swaps the whole list and asks the view to redraw every row.
 */
package com.caltavia.rallyNewsResults.adapters;

import Model.RallyOnline;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.caltavia.rallyNewsResults.R;

import java.util.ArrayList;

public class RallyOnlineAdapter extends RecyclerView.Adapter<RallyOnlineViewHolder> {

    OnRallySelectedListener listener;
    private ArrayList items;

    public RallyOnlineAdapter(ArrayList items, OnRallySelectedListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public RallyOnlineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public RallyOnlineViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_rally_online, parent, false);
        RallyOnlineViewHolder holder = new RallyOnlineViewHolder(this, v);
        return holder;
    }

    @Override
    public void onBindViewHolder(RallyOnlineViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public void bindHolder(RallyOnlineViewHolder holder, int position) {
        RallyOnline rally = (RallyOnline) items.get(position);
        holder.name.setText(rally.getName());
        holder.startDate.setText(rally.getStart());
        holder.dates.setText(rally.getDates());
        String imgUrl = "http://ewrc-results.com/" + rally.getLogo();
        ImageLoader.getInstance().displayImage(imgUrl, holder.logo);
        holder.card.setOnClickListener(new RallyOnlineClickListener(this, rally));
    }

    public void setItems(ArrayList items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before data arrives.
        return items != null ? items.size() : 0;
    }

    @Override
    public long getItemId(int i) {
        RallyOnline rally = (RallyOnline) items.get(i);
        // The id is the rally's code parsed as a long, so "123" gives 123. Long.parseLong throws
        // NumberFormatException when the code is null or not a plain decimal number.
        return Long.parseLong(rally.getCode());
    }
}
