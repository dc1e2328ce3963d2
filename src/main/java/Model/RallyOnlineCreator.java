/*
 * Rebuilds RallyOnline objects from a Parcel through the protected RallyOnline(Parcel)
 * constructor, reachable from the same package, and returns all-null RallyOnline[] arrays from
 * newArray.
 */
package Model;

import android.os.Parcel;
import android.os.Parcelable;

final class RallyOnlineCreator implements Parcelable.Creator {
    public RallyOnline createRallyOnline(Parcel parcel) {
        return new RallyOnline(parcel);
    }

    public RallyOnline[] newRallyOnlineArray(int size) {
        return new RallyOnline[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createRallyOnline(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newRallyOnlineArray(size);
    }
}
