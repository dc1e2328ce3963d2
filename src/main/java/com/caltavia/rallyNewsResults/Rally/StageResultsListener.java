package com.caltavia.rallyNewsResults.Rally;

import Model.StageResults;

/**
 * Callback delivering a stage's results with the position StageResultsFragment was given.
 */
public interface StageResultsListener {

    void onResultsReady(StageResults result, int position);
}
