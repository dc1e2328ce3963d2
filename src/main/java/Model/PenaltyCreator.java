/*
 * Rebuilds Penalty objects from a Parcel: createFromParcel forwards to createPenalty, which calls
 * Penalty's Parcel constructor, and newArray returns an all-null Penalty[] of the requested size.
 */
package Model;

import android.os.Parcel;
import android.os.Parcelable;

final class PenaltyCreator implements Parcelable.Creator {

    public Penalty createPenalty(Parcel parcel) {
        return new Penalty(parcel);
    }

    public Penalty[] newPenaltyArray(int size) {
        return new Penalty[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createPenalty(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newPenaltyArray(size);
    }
}
