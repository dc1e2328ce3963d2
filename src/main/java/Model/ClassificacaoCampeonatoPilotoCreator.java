/*
 * Rebuilds ClassificacaoCampeonatoPiloto objects from a Parcel; the raw Creator overrides forward
 * to typed helpers that call the class's Parcel constructor or allocate a typed array.
 */
package Model;

import android.os.Parcel;
import android.os.Parcelable;

final class ClassificacaoCampeonatoPilotoCreator implements Parcelable.Creator {
    public ClassificacaoCampeonatoPiloto createClassificacaoPiloto(Parcel parcel) {
        return new ClassificacaoCampeonatoPiloto(parcel);
    }

    /**
     * The array's runtime type is ClassificacaoCampeonatoPiloto[], so the Object[] returned by
     * newArray can still be cast to the element type.
     */
    public ClassificacaoCampeonatoPiloto[] newClassificacaoPilotoArray(int size) {
        return new ClassificacaoCampeonatoPiloto[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createClassificacaoPiloto(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newClassificacaoPilotoArray(size);
    }
}
