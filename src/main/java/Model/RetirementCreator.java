/*
 * Rebuilds Retirement objects from a Parcel: createFromParcel forwards to createRetirement, which
 * calls Retirement's Parcel constructor, and newArray returns an all-null Retirement[] of the
 * requested size.
 */
package Model;

import android.os.Parcel;
import android.os.Parcelable;

final class RetirementCreator implements Parcelable.Creator {

    public Retirement createRetirement(Parcel parcel) {
        return new Retirement(parcel);
    }

    public Retirement[] newRetirementArray(int size) {
        return new Retirement[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createRetirement(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newRetirementArray(size);
    }
}
