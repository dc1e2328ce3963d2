/*
 * Carries one Info line (number, flagUrl, driver, coDriver and message) as strings and makes it
 * Parcelable. The Parcel constructor reads the five strings back in exactly the order
 * writeToParcel writes them, since a Parcel stores values by position only.
 */
package Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One line of a stage's Info table. Every field is "" until set or read
 * from a Parcel.
 */
public class Info implements Parcelable {

    public static final Parcelable.Creator CREATOR = new InfoCreator();
    private String number = "";
    private String flagUrl = "";
    private String driver = "";
    private String coDriver = "";
    private String message = "";

    public Info() {
    }

    /**
     * Reads the fields in writeToParcel's order.
     */
    protected Info(Parcel in) {
        // Reads are positional. Moving the message read ahead of coDriver here alone would put the
        // co-driver's name into message and the message text into coDriver.
        number = in.readString();
        flagUrl = in.readString();
        driver = in.readString();
        coDriver = in.readString();
        message = in.readString();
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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Strings set to null stay null across the Parcel; they do not fall back to the ""
        // defaults.
        parcel.writeString(number);
        parcel.writeString(flagUrl);
        parcel.writeString(driver);
        parcel.writeString(coDriver);
        parcel.writeString(message);
    }
}
