package com.caltavia.rallyNewsResults.Rally;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one Info row's child views. InfoAdapter stores it as that row's tag.
 */
class InfoViewHolder {
    
	final InfoAdapter adapter;
    
    TextView numView;
	ImageView flagView;
	TextView driverView;
	TextView infoView;
    
    InfoViewHolder(InfoAdapter adapter) {
        this.adapter = adapter;
    }
}
