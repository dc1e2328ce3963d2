/*
 * Caches a rally row's views as the row's tag, so RallyListAdapter reuses them instead of looking
 * them up again.
 */
package com.caltavia.rallyNewsResults.Season;

import android.widget.ImageView;
import android.widget.TextView;

class RallyViewHolder{

	final RallyListAdapter adapter;

	ImageView logo;
	ImageView flag;
	TextView name;
	TextView date;
	TextView surface;
	TextView entries;
	TextView camps;
	
	RallyViewHolder(RallyListAdapter adapter){
		this.adapter = adapter;
	}

}
