/*
 * Parcelable start.film genre that Gson fills from the _id and title keys. The int id is parceled
 * first and then the title, and the Parcel constructor reads them in that order.
 */
package tv.evrodor.entities.start;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A start.film genre; the list is kept in saved state, so it is Parcelable.
 */
public class GenreStart implements Parcelable {
    /**
     * The reply names its identifier _id, not id, so the annotation must keep that key.
     */
    @SerializedName("_id")
    private int id;
    @SerializedName("title")
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
    }

    protected GenreStart(Parcel in) {
        id = in.readInt();
        title = in.readString();
    }

    public static final Creator<GenreStart> CREATOR = new Creator<GenreStart>() {
        public GenreStart createFromParcel(Parcel source) {
            return new GenreStart(source);
        }

        public GenreStart[] newArray(int size) {
            return new GenreStart[size];
        }
    };
}
