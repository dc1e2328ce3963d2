/*
 * Holds a season row's text and image views, cached as the row's tag by SeasonAdapter.
 */
package com.caltavia.rallyNewsResults.adapters;

import android.widget.ImageView;
import android.widget.TextView;

class SeasonViewHolder{

	final SeasonAdapter adapter;
	
	TextView seasonText;
	ImageView image;
	
	SeasonViewHolder(SeasonAdapter adapter) {
		this.adapter = adapter;
	}

}
