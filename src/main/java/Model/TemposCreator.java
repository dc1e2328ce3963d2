/*
 * Rebuilds Tempos objects from a Parcel: createFromParcel forwards to createTempos, which calls
 * Tempos's Parcel constructor, and newArray allocates an all-null Tempos[] of the given size.
 */
package Model;

import android.os.Parcel;
import android.os.Parcelable;

final class TemposCreator implements Parcelable.Creator {

    public Tempos createTempos(Parcel parcel) {
        return new Tempos(parcel);
    }

    public Tempos[] newTemposArray(int size) {
        return new Tempos[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createTempos(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newTemposArray(size);
    }
}
