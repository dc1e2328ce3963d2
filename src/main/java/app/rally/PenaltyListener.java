/*
 * Callbacks for a penalty load: one when loading begins, one with the parsed list.
 */
package app.rally;

import java.util.ArrayList;

public interface PenaltyListener {

    void onLoadStarted();

    void onLoaded(ArrayList penalties);

}
