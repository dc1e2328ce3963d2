/*
 * Callbacks for a stage results load: start notice, then the full results.
 */
package app.rally;

import Model.StageResults;

public interface StageResultsListener {

    void onLoadStarted();

    void onLoaded(StageResults results);

}
