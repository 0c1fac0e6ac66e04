/*
 * Turns a Parcel back into a StartSeriesItem through its protected constructor, and creates arrays
 * of StartSeriesItem for the framework.
 */
package tv.evrodor.entities.start.film;

import android.os.Parcel;
import android.os.Parcelable;

final class StartSeriesItemCreator implements Parcelable.Creator<StartSeriesItem> {
    @Override
    public StartSeriesItem createFromParcel(Parcel source) {
        return new StartSeriesItem(source);
    }

    @Override
    public StartSeriesItem[] newArray(int size) {
        return new StartSeriesItem[size];
    }
}
