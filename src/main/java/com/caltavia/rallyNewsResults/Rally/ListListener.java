/*
 * Callback a host activity implements to receive the list that ListWaitFragment loads.
 */
package com.caltavia.rallyNewsResults.Rally;

import java.util.ArrayList;

public interface ListListener {

    void onListReady(ArrayList result);
}
