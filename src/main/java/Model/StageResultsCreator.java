/*
 * Rebuilds StageResults objects from a Parcel through StageResults' package-private constructor,
 * which also rebuilds its nested lists, and returns all-null StageResults[] arrays from newArray.
 */
package Model;

import android.os.Parcel;
import android.os.Parcelable;

final class StageResultsCreator implements Parcelable.Creator {

    public StageResults createStageResults(Parcel parcel) {
        return new StageResults(parcel);
    }

    public StageResults[] newStageResultsArray(int size) {
        return new StageResults[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createStageResults(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newStageResultsArray(size);
    }
}
