/*
 * Callback notified when a stage-times fetch starts and again when its rows arrive.
 */
package app.rally;

import Model.EntryListHolder;

public interface StageTimesListener {
    void onTimesLoaded(EntryListHolder timesHolder);

    void onTimesStarted();
}
