/*
 * Parcelable wrapper around one VodItem that Gson reads from the film key; the film is parceled as
 * a nested Parcelable.
 */
package tv.evrodor.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Movie info reply: the film with its videos; passed to the details screens as an extra.
 */
public class MovieInfo extends BaseEntity implements Parcelable {
    @SerializedName("film")
    private VodItem film;

    public VodItem getFilm() {
        return film;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the film's class name before its fields; a null film is written
        // as null and reads back as null.
        dest.writeParcelable(film, flags);
    }

    protected MovieInfo(Parcel in) {
        // The class loader lets readParcelable find VodItem's CREATOR from the recorded class
        // name.
        film = in.readParcelable(VodItem.class.getClassLoader());
    }

    public static final Creator<MovieInfo> CREATOR = new Creator<MovieInfo>() {
        public MovieInfo createFromParcel(Parcel source) {
            return new MovieInfo(source);
        }

        public MovieInfo[] newArray(int size) {
            return new MovieInfo[size];
        }
    };
}
