/*
 * Holds the seven child views of one penalty row, filled once by PenaltyAdapter at inflation and
 * reused whenever the row is recycled.
 */
package com.caltavia.rallyNewsResults.Rally;

import android.widget.ImageView;
import android.widget.TextView;

class PenaltyViewHolder {
    
	final PenaltyAdapter adapter;
    
    TextView numView;
	ImageView flagView;
	TextView driverView;
	TextView penaltyView;
	ImageView carLogoView;
	TextView carView;
	TextView reasonView;
    
    PenaltyViewHolder(PenaltyAdapter adapter) {
        this.adapter = adapter;
    }
}
