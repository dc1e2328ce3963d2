/*
 * Holds eleven strings that Gson maps to and from JSON and that pass between Android components as
 * a Parcelable. Three fields take JSON keys that differ from their names, the rest use their field
 * names, and the Parcel constructor and writeToParcel move all eleven in one fixed order.
 */
package Model;

import android.os.Parcel;
import android.os.Parcelable;

public class RallyOnline implements Parcelable {

    public static final Parcelable.Creator CREATOR = new RallyOnlineCreator();
    /**
     * code, start, location and country have no setter, and location has no getter either, so they
     * change only through the Parcel constructor or through Gson, which sets fields directly.
     */
    private String code = "";
    /**
     * Gson uses the key "nomeRally" for this field; likewise dates uses "datas" and start uses
     * "inicio", while link and logo keep their own names as keys.
     */
    @com.google.gson.annotations.SerializedName(value = "nomeRally")
    private String name = "";
    @com.google.gson.annotations.SerializedName(value = "link")
    private String link = "";
    @com.google.gson.annotations.SerializedName(value = "logo")
    private String logo = "";
    @com.google.gson.annotations.SerializedName(value = "datas")
    private String dates = "";
    @com.google.gson.annotations.SerializedName(value = "inicio")
    private String start = "";
    private String location = "";
    private String country = "";
    private String category = "";
    private String organizer = "";
    private String status = "";

    public RallyOnline() {

    }

    /**
     * Reads the eleven strings in the order writeToParcel writes them; protected access still lets
     * RallyOnlineCreator, in the same package, call it.
     */
    protected RallyOnline(Parcel in) {
        code = in.readString();
        name = in.readString();
        link = in.readString();
        logo = in.readString();
        dates = in.readString();
        start = in.readString();
        location = in.readString();
        country = in.readString();
        category = in.readString();
        organizer = in.readString();
        status = in.readString();
    }

    public String getCode() {
        return code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLink() {
        return link;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getLogo() {
        return logo;
    }

    public void setDates(String dates) {
        this.dates = dates;
    }

    public String getDates() {
        return dates;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getStart() {
        return start;
    }

    public void setOrganizer(String organizer) {
        this.organizer = organizer;
    }

    public String getCountry() {
        return country;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCategory() {
        return category;
    }

    public String getOrganizer() {
        return organizer;
    }

    public String getStatus() {
        return status;
    }

    /**
     * A field added to the class must be written here and read at the same position in the Parcel
     * constructor, or every later field shifts.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(code);
        parcel.writeString(name);
        parcel.writeString(link);
        parcel.writeString(logo);
        parcel.writeString(dates);
        parcel.writeString(start);
        parcel.writeString(location);
        parcel.writeString(country);
        parcel.writeString(category);
        parcel.writeString(organizer);
        parcel.writeString(status);
    }
}
