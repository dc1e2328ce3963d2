/*
 * Rebuilds Itinerary objects from a Parcel; the protected Itinerary(Parcel) constructor is
 * reachable here because both classes sit in package Model, and newArray returns an all-null
 * Itinerary[].
 */
package Model;

import android.os.Parcel;
import android.os.Parcelable;

final class ItineraryCreator implements Parcelable.Creator {

    public Itinerary createItinerary(Parcel parcel) {
        return new Itinerary(parcel);
    }

    public Itinerary[] newItineraryArray(int size) {
        return new Itinerary[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createItinerary(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newItineraryArray(size);
    }
}
