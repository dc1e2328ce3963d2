/*
 * Rebuilds ClassificacaoCampeonatoMarca objects from a Parcel; the raw Creator overrides forward
 * to typed helpers that call the class's Parcel constructor or allocate a typed array.
 */
package Model;

import android.os.Parcel;
import android.os.Parcelable;

final class ClassificacaoCampeonatoMarcaCreator implements Parcelable.Creator {

    public ClassificacaoCampeonatoMarca createClassificacaoMarca(Parcel parcel) {
        return new ClassificacaoCampeonatoMarca(parcel);
    }

    /**
     * The new array starts with every slot null; a negative size throws
     * NegativeArraySizeException.
     */
    public ClassificacaoCampeonatoMarca[] newClassificacaoMarcaArray(int size) {
        return new ClassificacaoCampeonatoMarca[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createClassificacaoMarca(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newClassificacaoMarcaArray(size);
    }
}
