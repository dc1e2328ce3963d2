/*
 * Holds an ad row's view, so InstreamRecyclerAdapter can tell ad rows from content rows by holder
 * type.
 */
package com.ads.core;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class AdViewHolder extends RecyclerView.ViewHolder {
    final InstreamRecyclerAdapter adapter;

    public AdViewHolder(InstreamRecyclerAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
