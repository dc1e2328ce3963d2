/*
 * Forwards data changes of the wrapped list adapter to its wrapper, trimming placed ads past the
 * new content end before refreshing.
 */
package com.ads.core;

import android.database.DataSetObserver;

class ListDataObserver extends DataSetObserver {
    final InstreamListAdapter adapter;

    ListDataObserver(InstreamListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged() {
        adapter.controller.trimAds();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onInvalidated() {
        adapter.notifyDataSetInvalidated();
    }
}
