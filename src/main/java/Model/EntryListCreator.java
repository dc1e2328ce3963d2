/*
 * Rebuilds EntryList objects from a Parcel: createFromParcel forwards to createEntryList, which
 * calls EntryList's Parcel constructor, and newArray returns an all-null EntryList[] of the
 * requested size.
 */
package Model;

import android.os.Parcel;
import android.os.Parcelable;

final class EntryListCreator implements Parcelable.Creator {

    public EntryList createEntryList(Parcel parcel) {
        return new EntryList(parcel);
    }

    public EntryList[] newEntryListArray(int size) {
        return new EntryList[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createEntryList(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newEntryListArray(size);
    }
}
