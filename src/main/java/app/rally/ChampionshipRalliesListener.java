/*
 * Callback through which the host activity receives championship standings, or null on failure.
 */
package app.rally;

import Model.ChampionshipStandings;

public interface ChampionshipRalliesListener {
    void onStandingsLoaded(ChampionshipStandings standings);
}
