/*
 * Parcelable list of genres that Gson fills from the genres key and that the public no-argument
 * constructor also creates empty.
 */
package tv.evrodor.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * VOD genres reply; kept in a fragment's saved state, so it is Parcelable.
 */
public class Genres extends BaseEntity implements Parcelable {
    @SerializedName("genres")
    private ArrayList<Genre> genres;

    public Genres() {
    }

    public ArrayList<Genre> getGenres() {
        if (genres == null) genres = new ArrayList<>();
        return genres;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as null and comes back null from createTypedArrayList; getGenres
        // then turns it into an empty list.
        dest.writeTypedList(genres);
    }

    protected Genres(Parcel in) {
        // Genre.CREATOR rebuilds each element in the order writeTypedList wrote it.
        genres = in.createTypedArrayList(Genre.CREATOR);
    }

    public static final Creator<Genres> CREATOR = new Creator<Genres>() {
        public Genres createFromParcel(Parcel source) {
            return new Genres(source);
        }

        public Genres[] newArray(int size) {
            return new Genres[size];
        }
    };
}
