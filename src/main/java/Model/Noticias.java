/*
 * Holds eight strings that move between components either as a Parcelable or through Java
 * serialization. Equality rests on five of them: equals compares title, subtitle, timestamp,
 * author and url ignoring case, and hashCode hashes the same five lower-cased so equal objects
 * share a hash. formatDate turns the timestamp string, read as epoch milliseconds, into a short
 * day-month-time label.
 */
package Model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Noticias implements Parcelable, Serializable {
    /**
     * Android looks up this static CREATOR field to unparcel the class; NoticiasCreator calls the
     * package-private Parcel constructor.
     */
    public static final Parcelable.Creator CREATOR = new NoticiasCreator();
    /**
     * The "" defaults hold only for objects from the no-argument constructor; the Parcel
     * constructor replaces all eight, including with null if null was written.
     */
    private String source = "", title = "", subtitle = "", image = "", timestamp = "", author = "", url = "", summary = "";

    public Noticias() {
    }

    /**
     * Reads the eight strings in exactly the order writeToParcel writes them; reordering either
     * side shifts every later field.
     */
    Noticias(Parcel in) {
        source = in.readString();
        title = in.readString();
        subtitle = in.readString();
        image = in.readString();
        timestamp = in.readString();
        author = in.readString();
        url = in.readString();
        summary = in.readString();
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    // Equal only when title, subtitle, timestamp, author and url all match, ignoring case
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        Noticias noticias = (Noticias) obj;
        // If any of these five fields is null on either side, the items are unequal unless they
        // are the same reference.
        if (title != null && noticias.title != null
                && subtitle != null && noticias.subtitle != null
                && timestamp != null && noticias.timestamp != null
                && author != null && noticias.author != null
                && url != null && noticias.url != null) {

            // Counts matching fields and demands all five, so items agreeing on title, subtitle,
            // timestamp and author but differing in url reach 4 and compare unequal; source, image
            // and summary never take part.
            int contains = 0;

            if (title.equalsIgnoreCase(noticias.title))
                contains++;

            if (subtitle.equalsIgnoreCase(noticias.subtitle))
                contains++;

            if (timestamp.equalsIgnoreCase(noticias.timestamp))
                contains++;

            if (author.equalsIgnoreCase(noticias.author))
                contains++;

            if (url.equalsIgnoreCase(noticias.url))
                contains++;

            return contains >= 5;
        } else {
            return false;
        }
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * Combines the same five fields that equals compares, lower-cased as equals ignores case,
     * using the usual multiplier of 31.
     */
    @Override
    public int hashCode() {
        int result = title.toLowerCase(Locale.ROOT).hashCode();
        result = 31 * result + subtitle.toLowerCase(Locale.ROOT).hashCode();
        result = 31 * result + timestamp.toLowerCase(Locale.ROOT).hashCode();
        result = 31 * result + author.toLowerCase(Locale.ROOT).hashCode();
        result = 31 * result + url.toLowerCase(Locale.ROOT).hashCode();
        return result;
    }

    /**
     * Reads timestamp as milliseconds since the epoch and formats it in the default locale and
     * time zone, so "86400000" gives "02-Jan 00:00" under an English locale in UTC. Long.valueOf
     * throws NumberFormatException on the default "", on null or on non-numeric text.
     */
    public String formatDate(){
        Date date = new Date(Long.valueOf(timestamp));

        // A new formatter per call means no SimpleDateFormat instance is shared between threads.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM HH:mm");

        return simpleDateFormat.format(date);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This order is the wire format the Parcel constructor reads back.
        parcel.writeString(source);
        parcel.writeString(title);
        parcel.writeString(subtitle);
        parcel.writeString(image);
        parcel.writeString(timestamp);
        parcel.writeString(author);
        parcel.writeString(url);
        parcel.writeString(summary);
    }
}
