/*
 * Carries one entry list car as twelve strings and makes it Parcelable. The Parcel constructor and
 * writeToParcel walk the same twelve fields in the same sequence, from number to note. The Parcel
 * holds only positional values, so that sequence is the format. Setters store their argument as
 * is, with no trimming or checks.
 */
package Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One car of a rally's entry list. Every field is "" until set or read
 * from a Parcel.
 */
public class EntryList implements Parcelable {

    public static final Parcelable.Creator CREATOR = new EntryListCreator();
    private String number = "";
    private String driverFlag = "";
    private String driver = "";
    private String coDriverFlag = "";
    private String coDriver = "";
    private String team = "";
    private String carLogo = "";
    /**
     * carDetails has a setter and is parcelled, but this class has no getter for it, so its value
     * leaves the object only through writeToParcel.
     */
    private String carDetails = "";
    private String car = "";
    private String category = "";
    private String group = "";
    private String note = "";

    public EntryList() {
    }

    /**
     * Reads the fields in writeToParcel's order.
     */
    protected EntryList(Parcel in) {
        // Each readString must match the writeString at the same position. Suppose a field were
        // added only to writeToParcel, right after team. Then carLogo would receive that new
        // value, and every later field here would shift by one, with carDetails getting carLogo
        // and so on down to note.
        number = in.readString();
        driverFlag = in.readString();
        driver = in.readString();
        coDriverFlag = in.readString();
        coDriver = in.readString();
        team = in.readString();
        carLogo = in.readString();
        carDetails = in.readString();
        car = in.readString();
        category = in.readString();
        group = in.readString();
        note = in.readString();
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getDriverFlag() {
        return driverFlag;
    }

    public void setDriverFlag(String driverFlag) {
        this.driverFlag = driverFlag;
    }

    public String getDriver() {
        return driver;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }

    public String getCoDriverFlag() {
        return coDriverFlag;
    }

    public void setCoDriverFlag(String coDriverFlag) {
        this.coDriverFlag = coDriverFlag;
    }

    public String getCoDriver() {
        return coDriver;
    }

    public void setCoDriver(String coDriver) {
        this.coDriver = coDriver;
    }

    public String getTeam() {
        return team;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    public String getCarLogo() {
        return carLogo;
    }

    public void setCarLogo(String carLogo) {
        this.carLogo = carLogo;
    }

    public void setCarDetails(String carDetails) {
        this.carDetails = carDetails;
    }

    public String getCar() {
        return car;
    }

    public void setCar(String car) {
        this.car = car;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * Zero means the parcelled data holds no file descriptors; all twelve values are plain
     * strings.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A null field is written as a null string and read back as null rather than "", so a
        // round trip keeps any null a setter stored.
        parcel.writeString(number);
        parcel.writeString(driverFlag);
        parcel.writeString(driver);
        parcel.writeString(coDriverFlag);
        parcel.writeString(coDriver);
        parcel.writeString(team);
        parcel.writeString(carLogo);
        parcel.writeString(carDetails);
        parcel.writeString(car);
        parcel.writeString(category);
        parcel.writeString(group);
        parcel.writeString(note);
    }
}
