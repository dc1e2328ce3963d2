/*
 * Holds eight strings, three of them bound to JSON keys through Gson's SerializedName, and moves
 * them through a Parcel: writeToParcel writes code, title, description, link, date, data, location
 * and notes in that order, and the protected constructor reads them back in the same order for
 * ItineraryCreator.
 */
package Model;

import android.os.Parcel;
import android.os.Parcelable;

public class Itinerary implements Parcelable {

    public static final Parcelable.Creator CREATOR = new ItineraryCreator();
    /**
     * code has no getter or setter and notes has only a setter, yet both still travel through the
     * Parcel.
     */
    private String code = "";
    private String title = "";
    @com.google.gson.annotations.SerializedName(value = "'ss_desc'")
    private String description = "";
    @com.google.gson.annotations.SerializedName(value = "'ss_link'")
    private String link = "";
    private String date = "";
    @com.google.gson.annotations.SerializedName(value = "'data")
    private String data = "";
    private String location = "";
    private String notes = "";

    public Itinerary() {
    }

    /**
     * Every field is overwritten with what was read, so a null written for a field comes back as
     * null rather than the "" default.
     */
    protected Itinerary(Parcel in) {
        code = in.readString();
        title = in.readString();
        description = in.readString();
        link = in.readString();
        date = in.readString();
        data = in.readString();
        location = in.readString();
        notes = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * 0 tells Android the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    /**
     * Any added field must be written here and read at the same position in the Parcel
     * constructor, or every later field shifts.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(code);
        parcel.writeString(title);
        parcel.writeString(description);
        parcel.writeString(link);
        parcel.writeString(date);
        parcel.writeString(data);
        parcel.writeString(location);
        parcel.writeString(notes);
    }
}
