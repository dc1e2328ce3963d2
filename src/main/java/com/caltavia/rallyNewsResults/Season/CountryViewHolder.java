/*
 * Caches one dropdown row's flag and name views so that CountryAdapter can skip findViewById on
 * recycled rows.
 */
package com.caltavia.rallyNewsResults.Season;

import android.widget.ImageView;
import android.widget.TextView;

class CountryViewHolder {
	final CountryAdapter adapter;

	CountryViewHolder(CountryAdapter adapter) {
		this.adapter = adapter;
	}

	ImageView flag;
	TextView name;

}
