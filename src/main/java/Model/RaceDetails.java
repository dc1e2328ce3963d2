package Model;

import java.util.ArrayList;

/**
 * Race summary. The first five strings default to "", but category, organizer, venue and website
 * default to null, and both lists stay null until set.
 */
public class RaceDetails {

    private String name = "";
    private String location = "";
    private String startDate = "";
    private String endDate = "";
    private String distance = "";
    /**
     * Unlike the fields above, these four have no "" default, so their getters return null until a
     * setter runs.
     */
    private String category;
    private String organizer;
    private String venue;
    private String website;
    private ArrayList stages;
    private ArrayList results;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStages(ArrayList stages) {
        this.stages = stages;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setResults(ArrayList results) {
        this.results = results;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getDistance() {
        return distance;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public ArrayList getStages() {
        return stages;
    }

    public void setOrganizer(String organizer) {
        this.organizer = organizer;
    }

    public ArrayList getResults() {
        return results;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public String getCategory() {
        return category;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getOrganizer() {
        return organizer;
    }

    public String getVenue() {
        return venue;
    }

    public String getWebsite() {
        return website;
    }
}
