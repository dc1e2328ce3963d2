/*
 * Holds the child views of one penalty row, so PenaltyAdapter2 looks them up only when that row is
 * first inflated.
 */
package com.caltavia.rallyNewsResults.Rally;

import android.widget.ImageView;
import android.widget.TextView;

class PenaltyViewHolder2 {
    TextView numberView;
    ImageView flagView;
    TextView pilotView;
    TextView penaltyView;
    TextView ssView;
    ImageView carLogoView;
    TextView carView;
    TextView reasonView;
	final PenaltyAdapter2 owner;

    PenaltyViewHolder2(PenaltyAdapter2 owner) {
		this.owner = owner;
	}
}
