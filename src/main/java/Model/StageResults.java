/*
 * Holds a number, a name and a date together with six raw lists, and moves them through a Parcel.
 * writeToParcel writes the three strings and then each list as a typed list; the Parcel
 * constructor reads them back in that order, rebuilding each list's elements with the matching
 * class's CREATOR.
 */
package Model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class StageResults implements Parcelable {

    public static final Parcelable.Creator CREATOR = new StageResultsCreator();
    private String number = "";
    private String name = "";
    private String date = "";
    /**
     * The raw lists check no element types; each element must be Parcelable and of the type whose
     * CREATOR the Parcel constructor uses for that list, or writing or reading the parcel fails.
     */
    private ArrayList times;
    private ArrayList splitTimes;
    private ArrayList retirements;
    private ArrayList penalties;
    private ArrayList infos;
    private ArrayList itineraries;

    public StageResults() {

    }

    /**
     * times and splitTimes are both read with Tempos.CREATOR; a list written as null comes back
     * null, because writeTypedList marks a null list and createTypedArrayList returns null for
     * that mark.
     */
    StageResults(Parcel in) {
        super();
        number = in.readString();
        name = in.readString();
        date = in.readString();
        times = in.createTypedArrayList(Tempos.CREATOR);
        splitTimes = in.createTypedArrayList(Tempos.CREATOR);
        retirements = in.createTypedArrayList(Retirement.CREATOR);
        penalties = in.createTypedArrayList(Penalty.CREATOR);
        infos = in.createTypedArrayList(Info.CREATOR);
        itineraries = in.createTypedArrayList(Itinerary.CREATOR);
    }

    public String getName() {
        return name;
    }

    /**
     * number and itineraries can be set but have no getter, so outside this class they are seen
     * only through the Parcel.
     */
    public void setNumber(String number) {
        this.number = number;
    }

    public void setItineraries(ArrayList itineraries) {
        this.itineraries = itineraries;
    }

    public String getDate() {
        return date;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTimes(ArrayList times) {
        this.times = times;
    }

    public ArrayList getTimes() {
        return times;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setSplitTimes(ArrayList splitTimes) {
        this.splitTimes = splitTimes;
    }

    public ArrayList getSplitTimes() {
        return splitTimes;
    }

    public void setRetirements(ArrayList retirements) {
        this.retirements = retirements;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ArrayList getRetirements() {
        return retirements;
    }

    public void setPenalties(ArrayList penalties) {
        this.penalties = penalties;
    }

    public ArrayList getPenalties() {
        return penalties;
    }

    public void setInfos(ArrayList infos) {
        this.infos = infos;
    }

    public ArrayList getInfos() {
        return infos;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(number);
        parcel.writeString(name);
        parcel.writeString(date);
        parcel.writeTypedList(times);
        parcel.writeTypedList(splitTimes);
        parcel.writeTypedList(retirements);
        parcel.writeTypedList(penalties);
        parcel.writeTypedList(infos);
        parcel.writeTypedList(itineraries);
    }
}
