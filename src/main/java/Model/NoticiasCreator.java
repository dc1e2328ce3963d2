/*
 * Rebuilds Noticias objects from a Parcel; Noticias(Parcel) is package-private, so this creator
 * must stay in package Model to call it.
 */
package Model;

import android.os.Parcel;
import android.os.Parcelable;

final class NoticiasCreator implements Parcelable.Creator {

    public Noticias createNoticias(Parcel parcel) {
        return new Noticias(parcel);
    }

    public Noticias[] newNoticiasArray(int size) {
        return new Noticias[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createNoticias(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newNoticiasArray(size);
    }
}
