package com.ads.core;

import android.support.v7.widget.RecyclerView;

class RecyclerDataObserver extends RecyclerView.AdapterDataObserver {
    final InstreamRecyclerAdapter adapter;

    RecyclerDataObserver(InstreamRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged() {
        // Only full changes are handled: ads beyond the new content end are trimmed before the
        // refresh.
        super.onChanged();
        adapter.controller.trimAds();
        adapter.notifyDataSetChanged();
    }
}
