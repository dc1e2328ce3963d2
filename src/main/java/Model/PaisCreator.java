/*
 * Rebuilds Pais objects from a Parcel by forwarding the raw overrides to createPais, which calls
 * Pais's Parcel constructor, and newPaisArray, which returns an all-null array.
 */
package Model;

import android.os.Parcel;
import android.os.Parcelable;

final class PaisCreator implements Parcelable.Creator {

    public Pais createPais(Parcel parcel) {
        return new Pais(parcel);
    }

    public Pais[] newPaisArray(int size) {
        return new Pais[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createPais(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newPaisArray(size);
    }
}
