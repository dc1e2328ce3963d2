/*
 * Caches the flag, name, position and points views of one driver-standings row so that
 * DriversStandingAdapter can refill them when the row is recycled.
 */
package com.caltavia.rallyNewsResults.Season;

import android.widget.ImageView;
import android.widget.TextView;

class DriversStandingViewHolder {
	final DriversStandingAdapter adapter;
	TextView driverName;
	TextView position;
	TextView points;
	ImageView flag;

	DriversStandingViewHolder(DriversStandingAdapter adapter) {
		this.adapter = adapter;
	}
}
