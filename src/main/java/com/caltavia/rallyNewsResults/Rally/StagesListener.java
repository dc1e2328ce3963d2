package com.caltavia.rallyNewsResults.Rally;

import java.util.ArrayList;

/**
 * Callback a host activity implements to receive the list StagesWaitFragment loads.
 */
public interface StagesListener {

    void onStagesReady(ArrayList result);
}
