/*
 * Callback through which the host activity receives a non-null list of season entries.
 */
package app.rally;

import Model.Pais;

import java.util.ArrayList;

public interface SeasonListener {
    void onSeasonsLoaded(ArrayList<Pais> seasons);
}
