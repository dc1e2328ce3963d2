/*
 * Caches the six child views of one retirement row so RetirementAdapter looks them up only once
 * per inflated row.
 */
package com.caltavia.rallyNewsResults.Rally;

import android.widget.ImageView;
import android.widget.TextView;

class RetirementViewHolder {
    
	final RetirementAdapter adapter;
    
    TextView numView;
	ImageView flagView;
	TextView driverView;
	TextView reasonView;
	ImageView carLogoView;
	TextView carView;
    
    RetirementViewHolder(RetirementAdapter adapter) {
        this.adapter = adapter;
    }
}
