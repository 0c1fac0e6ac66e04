/*
 * Builds Vertical instances from a Parcel through the protected constructor, and allocates
 * Vertical arrays of the requested size.
 */
package tv.evrodor.entities.start;

import android.os.Parcel;
import android.os.Parcelable;

final class VerticalCreator implements Parcelable.Creator<Vertical> {
    @Override
    public Vertical createFromParcel(Parcel source) {
        return new Vertical(source);
    }

    @Override
    public Vertical[] newArray(int size) {
        return new Vertical[size];
    }
}
