/*
 * Carries one retirement as eleven strings, from stage to reason, and makes it Parcelable. The
 * Parcel constructor reads the fields back in exactly the order writeToParcel writes them, since a
 * Parcel keeps values by position only. Every field has a getter and a setter, and setters store
 * their argument unchanged, null included.
 */
package Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One retirement of a rally or of a stage. Every field is "" until set or read
 * from a Parcel.
 */
public class Retirement implements Parcelable {

    public static final Parcelable.Creator CREATOR = new RetirementCreator();
    private String stage = "";
    private String number = "";
    private String flagUrl = "";
    private String driver = "";
    private String coDriver = "";
    private String carLogoUrl = "";
    private String team = "";
    private String car = "";
    private String group = "";
    private String subGroup = "";
    /**
     * reason is the last value written and read, so a field appended at the end must go after it
     * on both sides.
     */
    private String reason = "";

    public Retirement() {
    }

    /**
     * Reads the fields in writeToParcel's order.
     */
    protected Retirement(Parcel in) {
        // A field inserted between subGroup and reason must be added at the same spot here and in
        // writeToParcel. If it is added on one side only, reason reads the new value, or the new
        // field reads reason.
        stage = in.readString();
        number = in.readString();
        flagUrl = in.readString();
        driver = in.readString();
        coDriver = in.readString();
        carLogoUrl = in.readString();
        team = in.readString();
        car = in.readString();
        group = in.readString();
        subGroup = in.readString();
        reason = in.readString();
    }

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getFlagUrl() {
        return flagUrl;
    }

    public void setFlagUrl(String flagUrl) {
        this.flagUrl = flagUrl;
    }

    public String getDriver() {
        return driver;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }

    public String getCoDriver() {
        return coDriver;
    }

    public void setCoDriver(String coDriver) {
        this.coDriver = coDriver;
    }

    public String getCarLogoUrl() {
        return carLogoUrl;
    }

    public void setCarLogoUrl(String carLogoUrl) {
        this.carLogoUrl = carLogoUrl;
    }

    public String getTeam() {
        return team;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    public String getCar() {
        return car;
    }

    public void setCar(String car) {
        this.car = car;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getSubGroup() {
        return subGroup;
    }

    public void setSubGroup(String subGroup) {
        this.subGroup = subGroup;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * Zero means no file descriptors are among the parcelled values.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A null field is written as a null marker and comes back as null, not as the "" default.
        parcel.writeString(stage);
        parcel.writeString(number);
        parcel.writeString(flagUrl);
        parcel.writeString(driver);
        parcel.writeString(coDriver);
        parcel.writeString(carLogoUrl);
        parcel.writeString(team);
        parcel.writeString(car);
        parcel.writeString(group);
        parcel.writeString(subGroup);
        parcel.writeString(reason);
    }
}
