/*
 * Rebuilds StreamParam objects for StreamParam.CREATOR; being in the same package, it can call
 * StreamParam's protected Parcel constructor.
 */
package tv.evrodor.entities;

import android.os.Parcel;
import android.os.Parcelable;

final class StreamParamCreator implements Parcelable.Creator<StreamParam> {
    @Override
    public final StreamParam createFromParcel(Parcel source) {
        return new StreamParam(source);
    }

    @Override
    public final StreamParam[] newArray(int size) {
        return new StreamParam[size];
    }
}
