/*
 * Holds the child views of one retirement row, so RetirementAdapter2 resolves them only when that
 * row is first inflated.
 */
package com.caltavia.rallyNewsResults.Rally;

import android.widget.ImageView;
import android.widget.TextView;

class RetirementViewHolder2 {
    TextView numberView;
    ImageView flagView;
    TextView pilotView;
    TextView groupView;
    TextView categoryView;
    TextView ssView;
    ImageView carLogoView;
    TextView carView;
    TextView reasonView;
    TextView teamView;
	final RetirementAdapter2 owner;

    RetirementViewHolder2(RetirementAdapter2 owner) {
		this.owner = owner;
	}
}
