package Model;

import java.util.ArrayList;

/**
 * Plain holder for brand, driver and stage lists. Each is null until its setter runs, and the
 * setters keep the list passed in.
 */
public class ChampionshipStandings {

    private ArrayList brands;
    private ArrayList drivers;
    private ArrayList stages;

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

    public ArrayList getStages() {
        return stages;
    }

    public void setStages(ArrayList stages) {
        this.stages = stages;
    }
}
