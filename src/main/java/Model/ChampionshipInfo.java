/*
 * Mutable holder for a title, a subtitle and a raw list of rounds; the subtitle can be set but
 * never read back, and setRounds keeps the list it is given.
 */
package Model;

import java.util.ArrayList;

public class ChampionshipInfo {

    private String title;
    private String subtitle;
    private ArrayList rounds;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRounds(ArrayList rounds) {
        this.rounds = rounds;
    }

    public ArrayList getRounds() {
        return rounds;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
