/*
 * Stores a race's descriptive strings and two raw lists, stages and results, with no logic beyond
 * getters and setters; each setter keeps the reference it is given, so later changes to a passed
 * list show through getStages or getResults.
 */
package Model;

import java.util.ArrayList;

/**
 * Race summary. The first five strings default to "", but legStarts, legEnds, legCount and
 * stageCount default to null, and both lists stay null until set.
 */
public class RaceDetails {

    private String name = "";
    private String location = "";
    /**
     * startDate has no setter, so getStartDate returns "" unless the field is assigned without
     * one.
     */
    private String startDate = "";
    private String logoUrl = "";
    private String flagUrl = "";
    private String legStarts;
    private String legEnds;
    /**
     * legCount and stageCount hold counts as text; nothing here parses them or checks that they
     * are numeric.
     */
    private String legCount;
    private String stageCount;
    /**
     * The raw ArrayList type leaves element types unchecked, so readers must cast each element
     * they take out.
     */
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

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setFlagUrl(String flagUrl) {
        this.flagUrl = flagUrl;
    }

    public String getFlagUrl() {
        return flagUrl;
    }

    public void setLegStarts(String legStarts) {
        this.legStarts = legStarts;
    }

    public ArrayList getStages() {
        return stages;
    }

    public void setLegEnds(String legEnds) {
        this.legEnds = legEnds;
    }

    public ArrayList getResults() {
        return results;
    }

    public void setLegCount(String legCount) {
        this.legCount = legCount;
    }

    public String getLegStarts() {
        return legStarts;
    }

    public void setStageCount(String stageCount) {
        this.stageCount = stageCount;
    }

    public String getLegEnds() {
        return legEnds;
    }

    public String getLegCount() {
        return legCount;
    }

    public String getStageCount() {
        return stageCount;
    }
}
