/*
 * Rebuilds RallyInfoItem objects from a Parcel; RallyInfoItem(Parcel) is package-private, so this
 * creator must stay in package Model, and newArray returns an all-null RallyInfoItem[].
 */
package Model;

import android.os.Parcel;
import android.os.Parcelable;

final class RallyInfoItemCreator implements Parcelable.Creator {
    public RallyInfoItem createRallyInfoItem(Parcel parcel) {
        return new RallyInfoItem(parcel);
    }

    public RallyInfoItem[] newRallyInfoItemArray(int size) {
        return new RallyInfoItem[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createRallyInfoItem(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newRallyInfoItemArray(size);
    }
}
