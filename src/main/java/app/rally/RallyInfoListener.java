package app.rally;

import Model.RaceDetails;

/**
 * Callbacks on the UI thread, before loading and with the result.
 */
public interface RallyInfoListener {

    void onStart();

    void onLoaded(RaceDetails rallyInfo);

}
