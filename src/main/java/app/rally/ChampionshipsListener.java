/*
 * Callback through which the host activity receives the championship list, or null on failure.
 */
package app.rally;

import java.util.ArrayList;

public interface ChampionshipsListener {
    void onChampionshipsLoaded(ArrayList championships);
}
