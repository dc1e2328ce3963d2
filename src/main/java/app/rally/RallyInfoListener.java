/*
 * Callbacks for a rally info load: start notice, then the assembled details.
 */
package app.rally;

import Model.RaceDetails;

public interface RallyInfoListener {

    void onLoadStarted();

    void onLoaded(RaceDetails rallyInfo);

}
