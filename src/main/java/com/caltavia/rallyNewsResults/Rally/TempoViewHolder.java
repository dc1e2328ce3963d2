/*
 * Holds a row's looked-up views so TempoListAdapter can rebind reused rows without searching the
 * layout again.
 */
package com.caltavia.rallyNewsResults.Rally;

import android.widget.ImageView;
import android.widget.TextView;

class TempoViewHolder {

    TextView position, driverName, time, carName, diff, diffPrevious;
    ImageView countryFlag, carLogo;
    final TempoListAdapter adapter;


    TempoViewHolder(TempoListAdapter adapter) {
        this.adapter = adapter;
    }

}
