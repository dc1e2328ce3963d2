/*
 * Caches the name, logo, position and points views of one manufacturer row so that
 * ManufacturersStandingAdapter can refill them without new lookups.
 */
package com.caltavia.rallyNewsResults.Season;

import android.widget.ImageView;
import android.widget.TextView;

class ManufacturersStandingViewHolder {
	TextView manufacturerName;
	ImageView logo;
	TextView position;
	TextView points;
	final ManufacturersStandingAdapter adapter;

	ManufacturersStandingViewHolder(ManufacturersStandingAdapter adapter) {
		this.adapter = adapter;
	}
}
