/*
 * Rebuilds Info objects from a Parcel: createFromParcel forwards to createInfo, which calls Info's
 * Parcel constructor, and newArray allocates an all-null Info[] of the given size.
 */
package Model;

import android.os.Parcel;
import android.os.Parcelable;

final class InfoCreator implements Parcelable.Creator {

    public Info createInfo(Parcel parcel) {
        return new Info(parcel);
    }

    public Info[] newInfoArray(int size) {
        return new Info[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createInfo(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newInfoArray(size);
    }
}
