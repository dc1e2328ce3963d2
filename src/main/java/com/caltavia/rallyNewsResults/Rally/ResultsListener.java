/*
 * Callback a host activity implements to receive the stage-times entries ResultsWaitFragment
 * loads.
 */
package com.caltavia.rallyNewsResults.Rally;

import java.util.ArrayList;

public interface ResultsListener {

    void onResultsReady(ArrayList result);
}
