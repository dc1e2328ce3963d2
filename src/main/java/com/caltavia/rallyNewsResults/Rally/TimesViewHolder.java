/*
 * Caches the eight child views of one times row so TimesAdapter finds them once per inflated row
 * and reuses them when the row is recycled.
 */
package com.caltavia.rallyNewsResults.Rally;

import android.widget.ImageView;
import android.widget.TextView;

class TimesViewHolder {
    
	final TimesAdapter adapter;
    
	TextView posView;
	ImageView flagView;
	TextView driverView;
	TextView timeView;
	ImageView carLogoView;
	TextView carView;
	TextView diffView;
	TextView diffPrView;
    
	TimesViewHolder(TimesAdapter adapter) {
        this.adapter = adapter;
    }
}
