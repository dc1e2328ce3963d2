/*
 * Holds one driver standings row (position, driver, flag, points) as strings and makes it
 * Parcelable. writeToParcel and the Parcel constructor must walk the four fields in the same
 * order, because a Parcel stores bare values without names, and only that order maps each value
 * back to its field.
 */
package Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of a championship's driver standings. Every field is "" until set or read
 * from a Parcel.
 */
public class ClassificacaoCampeonatoPiloto implements Parcelable {

    public static final Parcelable.Creator CREATOR = new ClassificacaoCampeonatoPilotoCreator();
    private String position = "";
    private String driver = "";
    private String flag = "";
    private String points = "";

    public ClassificacaoCampeonatoPiloto() {
    }

    /**
     * Reads the fields in writeToParcel's order.
     */
    protected ClassificacaoCampeonatoPiloto(Parcel in) {
        position = in.readString();
        driver = in.readString();
        flag = in.readString();
        points = in.readString();
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getDriver() {
        return driver;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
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
        // A field set to null is written as a null string and read back as null, not as the ""
        // default, so after a setter or a round trip any getter here can return null. Setters
        // store their argument as is, with no trimming or checks.
        parcel.writeString(position);
        parcel.writeString(driver);
        parcel.writeString(flag);
        parcel.writeString(points);
    }
}
