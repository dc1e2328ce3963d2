/*
 * Callback through which RallyOnlineAdapter reports the RallyOnline whose card was clicked.
 */
package com.caltavia.rallyNewsResults.adapters;

import Model.RallyOnline;

public interface OnRallySelectedListener {
    public void onRallySelected(RallyOnline rally);
}
