package com.ads.core;

import android.support.v7.widget.RecyclerView;

class RecyclerDataObserver extends RecyclerView.AdapterDataObserver {
    final InstreamRecyclerAdapter adapter;

    RecyclerDataObserver(InstreamRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged() {
        // Ads beyond the new content end are trimmed before the refresh.
        super.onChanged();
        adapter.controller.trimAds();
        adapter.notifyDataSetChanged();
    }

    // Range changes move content past the placed ads too, so each is handled as a full change.
    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        onChanged();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        onChanged();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        onChanged();
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        onChanged();
    }
}
