/*
 * Holds a name and a team; team can be set but has no getter.
 */
package Model;

public class Participant {

    private String name;
    private String team;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTeam(String team) {
        this.team = team;
    }
}
