/*
 * Recreates a StartSeriesItem.Packshot from a Parcel and allocates Packshot arrays, serving as the
 * CREATOR that the nested class exposes.
 */
package tv.evrodor.entities.start.film;

import android.os.Parcel;
import android.os.Parcelable;

final class StartSeriesItemPackshotCreator implements Parcelable.Creator<StartSeriesItem.Packshot> {
    @Override
    public StartSeriesItem.Packshot createFromParcel(Parcel source) {
        return new StartSeriesItem.Packshot(source);
    }

    @Override
    public StartSeriesItem.Packshot[] newArray(int size) {
        return new StartSeriesItem.Packshot[size];
    }
}
