/*
 * View holder caching a stage spinner row's name, date and status text views.
 */
package com.caltavia.rallyNewsResults.Rally;

import android.widget.TextView;

class SpinnerRowHolder {
	TextView nameView;
	TextView dateView;
	TextView statusView;
	
	final StageSpinnerAdapter adapter;

	SpinnerRowHolder(StageSpinnerAdapter adapter) {
		this.adapter = adapter;
	}
}
