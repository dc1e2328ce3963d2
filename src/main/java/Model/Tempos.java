/*
 * Carries one times table row as twenty-five strings, from number to speedUnit, and makes it
 * Parcelable. The Parcel constructor and writeToParcel walk all twenty-five in one fixed sequence,
 * and that sequence is the parcel's only layout. Setters store their argument unchanged, so any
 * field can hold null.
 */
package Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of a times table: the final results page fills the first group of fields, a stage page the second. Every field is "" until set or read
 * from a Parcel.
 */
public class Tempos implements Parcelable {

    public static final Parcelable.Creator CREATOR = new TemposCreator();
    /**
     * Thirteen fields have a setter but no getter in this class: number, details, driverDetail,
     * crewInfo, positionInfo, stageTime, totalTime, totalGap, category, group, timeNote, speed and
     * speedUnit. Their values leave the object only through writeToParcel.
     */
    private String number = "";
    private String details = "";
    private String flag = "";
    private String driver = "";
    private String driverDetail = "";
    private String logo = "";
    private String crewInfo = "";
    private String coDriver = "";
    private String car = "";
    /**
     * gap, time and position are stored as display strings; nothing here computes gap from time or
     * checks any of them.
     */
    private String gap = "";
    private String time = "";
    private String positionInfo = "";
    private String position = "";
    private String stageTime = "";
    private String stageGap = "";
    private String totalTime = "";
    private String totalGap = "";
    /**
     * flagUrl and carLogoUrl are independent of flag and logo above, and no getter falls back to
     * the other field. A row filled only through setFlag returns "" from getFlagUrl.
     */
    private String flagUrl = "";
    private String carLogoUrl = "";
    private String category = "";
    private String group = "";
    private String timeNote = "";
    private String gapNote = "";
    /**
     * speed and speedUnit are separate strings; this class never joins them.
     */
    private String speed = "";
    private String speedUnit = "";

    public Tempos() {
    }

    /**
     * Reads the fields in writeToParcel's order.
     */
    protected Tempos(Parcel in) {
        // With twenty-five positional reads, any insertion or reorder must be repeated here and in
        // writeToParcel at the same index. Suppose a field were added only to writeToParcel, right
        // after time. positionInfo would then read it, every later field would shift by one, and
        // speedUnit would end up holding speed.
        number = in.readString();
        details = in.readString();
        flag = in.readString();
        driver = in.readString();
        driverDetail = in.readString();
        logo = in.readString();
        crewInfo = in.readString();
        coDriver = in.readString();
        car = in.readString();
        gap = in.readString();
        time = in.readString();
        positionInfo = in.readString();
        position = in.readString();
        stageTime = in.readString();
        stageGap = in.readString();
        totalTime = in.readString();
        totalGap = in.readString();
        flagUrl = in.readString();
        carLogoUrl = in.readString();
        category = in.readString();
        group = in.readString();
        timeNote = in.readString();
        gapNote = in.readString();
        speed = in.readString();
        speedUnit = in.readString();
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getDriver() {
        return driver;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }

    public void setDriverDetail(String driverDetail) {
        this.driverDetail = driverDetail;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setCrewInfo(String crewInfo) {
        this.crewInfo = crewInfo;
    }

    public String getCoDriver() {
        return coDriver;
    }

    public void setCoDriver(String coDriver) {
        this.coDriver = coDriver;
    }

    public String getCar() {
        return car;
    }

    public void setCar(String car) {
        this.car = car;
    }

    public String getGap() {
        return gap;
    }

    public void setGap(String gap) {
        this.gap = gap;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setPositionInfo(String positionInfo) {
        this.positionInfo = positionInfo;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setStageTime(String stageTime) {
        this.stageTime = stageTime;
    }

    public String getStageGap() {
        return stageGap;
    }

    public void setStageGap(String stageGap) {
        this.stageGap = stageGap;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    public void setTotalGap(String totalGap) {
        this.totalGap = totalGap;
    }

    public String getFlagUrl() {
        return flagUrl;
    }

    public void setFlagUrl(String flagUrl) {
        this.flagUrl = flagUrl;
    }

    public String getCarLogoUrl() {
        return carLogoUrl;
    }

    public void setCarLogoUrl(String carLogoUrl) {
        this.carLogoUrl = carLogoUrl;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setTimeNote(String timeNote) {
        this.timeNote = timeNote;
    }

    public String getGapNote() {
        return gapNote;
    }

    public void setGapNote(String gapNote) {
        this.gapNote = gapNote;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public void setSpeedUnit(String speedUnit) {
        this.speedUnit = speedUnit;
    }

    /**
     * Zero: none of the twenty-five values is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Null fields are written as null markers and come back as null, not as the "" defaults.
        parcel.writeString(number);
        parcel.writeString(details);
        parcel.writeString(flag);
        parcel.writeString(driver);
        parcel.writeString(driverDetail);
        parcel.writeString(logo);
        parcel.writeString(crewInfo);
        parcel.writeString(coDriver);
        parcel.writeString(car);
        parcel.writeString(gap);
        parcel.writeString(time);
        parcel.writeString(positionInfo);
        parcel.writeString(position);
        parcel.writeString(stageTime);
        parcel.writeString(stageGap);
        parcel.writeString(totalTime);
        parcel.writeString(totalGap);
        parcel.writeString(flagUrl);
        parcel.writeString(carLogoUrl);
        parcel.writeString(category);
        parcel.writeString(group);
        parcel.writeString(timeNote);
        parcel.writeString(gapNote);
        parcel.writeString(speed);
        parcel.writeString(speedUnit);
    }
}
