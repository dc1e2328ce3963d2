package Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Country or championship entry of a season: its description, its link and its flag path. Every field is "" until set or read
 * from a Parcel.
 */
public class Pais implements Parcelable {

    public static final Parcelable.Creator CREATOR = new PaisCreator();
    private String description = "";
    private String link = "";
    private String country = "";

    public Pais() {
    }

    /**
     * Reads the fields in writeToParcel's order.
     */
    protected Pais(Parcel in) {
        description = in.readString();
        link = in.readString();
        country = in.readString();
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(description);
        parcel.writeString(link);
        parcel.writeString(country);
    }
}
