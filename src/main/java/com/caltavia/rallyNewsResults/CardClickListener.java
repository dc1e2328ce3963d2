/*
 * Click handler for the main screen's card view; each click asks MainActivity to open the
 * pre-season screen.
 */
package com.caltavia.rallyNewsResults;

import android.view.View;

class CardClickListener implements View.OnClickListener {
    final MainActivity activity;

    CardClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openPreSeason();
    }
}
