/*
 * Holds one row's rally and, on click, passes it to the adapter's listener, which is read at click
 * time rather than at bind time.
 */
package com.caltavia.rallyNewsResults.adapters;

import Model.RallyOnline;

import android.view.View;

class RallyOnlineClickListener implements View.OnClickListener {

    final RallyOnlineAdapter adapter;
    final RallyOnline rally;

    RallyOnlineClickListener(RallyOnlineAdapter adapter, RallyOnline rally) {
        this.adapter = adapter;
        this.rally = rally;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onRallySelected(rally);
    }
}
