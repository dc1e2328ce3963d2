/*
 * Parcelable pair of label and value strings; the Parcel constructor reads label then value, the
 * order writeToParcel writes them, and RallyInfoItemCreator rebuilds instances through it.
 */
package Model;

import android.os.Parcel;
import android.os.Parcelable;

public class RallyInfoItem implements Parcelable {

    public static final Parcelable.Creator CREATOR = new RallyInfoItemCreator();
    /**
     * Both default to "" only for objects from the no-argument constructor.
     */
    private String label = "";
    private String value = "";

    public RallyInfoItem() {

    }

    RallyInfoItem(Parcel in) {
        super();
        label = in.readString();
        value = in.readString();
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(label);
        parcel.writeString(value);
    }
}
