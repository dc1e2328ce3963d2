/*
 * Caches the eleven child views of one entry row so EntryListAdapter fills them without repeated
 * lookups; each instance is kept as the row's tag.
 */
package com.caltavia.rallyNewsResults.Rally;

import android.widget.ImageView;
import android.widget.TextView;

class EntryViewHolder {
    
	final EntryListAdapter adapter;
    
	TextView numView;
    ImageView flagView;
    TextView driverView;
    ImageView carLogoView;
    TextView carView;
    ImageView coDriverFlagView;
    TextView coDriverView;
    TextView champView;
    TextView groupView;
    TextView categoryView;
    TextView teamView;
    
    
    EntryViewHolder(EntryListAdapter adapter) {
        this.adapter = adapter;
    }
}
