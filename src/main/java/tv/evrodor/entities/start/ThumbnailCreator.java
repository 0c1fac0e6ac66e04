/*
 * Rebuilds a Thumbnail from a Parcel through its protected constructor, and gives the Parcelable
 * framework correctly typed arrays.
 */
package tv.evrodor.entities.start;

import android.os.Parcel;
import android.os.Parcelable;

final class ThumbnailCreator implements Parcelable.Creator<Thumbnail> {
    @Override
    public Thumbnail createFromParcel(Parcel source) {
        return new Thumbnail(source);
    }

    @Override
    public Thumbnail[] newArray(int size) {
        return new Thumbnail[size];
    }
}
