/*
 * Holds one manufacturer standings row as three strings and makes it Parcelable. Android finds the
 * public CREATOR field to rebuild the row from a Parcel. The Parcel constructor reads back the
 * same three strings that writeToParcel writes, and a Parcel keeps values by position only, with
 * no field names.
 */
package Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of a championship's manufacturer standings. Every field is "" until set or read
 * from a Parcel.
 */
public class ClassificacaoCampeonatoMarca implements Parcelable {

    public static final Parcelable.Creator CREATOR = new ClassificacaoCampeonatoMarcaCreator();
    private String position = "";
    private String brand = "";
    private String points = "";

    public ClassificacaoCampeonatoMarca() {
    }

    /**
     * Reads the fields in writeToParcel's order.
     */
    protected ClassificacaoCampeonatoMarca(Parcel in) {
        position = in.readString();
        brand = in.readString();
        points = in.readString();
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order position, brand, points is the parcel's whole layout. If two writes were
        // swapped without swapping the matching reads, the points text would land in brand, for
        // example. A field set to null comes back as null, not "".
        parcel.writeString(position);
        parcel.writeString(brand);
        parcel.writeString(points);
    }
}
