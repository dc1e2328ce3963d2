package Model;

import java.util.ArrayList;

/**
 * Plain holder for brand, driver and rally lists. Each is null until its setter runs, and the
 * setters keep the list passed in.
 */
public class ChampionshipStandings {

    private ArrayList brands;
    private ArrayList drivers;
    private ArrayList rallies;

    public ArrayList getBrands() {
        return brands;
    }

    public void setBrands(ArrayList brands) {
        this.brands = brands;
    }

    public ArrayList getDrivers() {
        return drivers;
    }

    public void setDrivers(ArrayList drivers) {
        this.drivers = drivers;
    }

    public ArrayList getRallies() {
        return rallies;
    }

    public void setRallies(ArrayList rallies) {
        this.rallies = rallies;
    }
}
