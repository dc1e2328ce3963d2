/*
 * Callback a host activity implements to receive the list that ItineraryWaitFragment loads.
 */
package com.caltavia.rallyNewsResults.Rally;

import java.util.ArrayList;

public interface ItinerariesListener {

    void onItinerariesReady(ArrayList result);
}
