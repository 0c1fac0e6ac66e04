/*
 * Parcelable genre that Gson fills from the id and name keys. writeToParcel writes the int id and
 * then the name, and the Parcel constructor must read them in that same order.
 */
package tv.evrodor.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A VOD genre; id -1 stands for all genres.
 */
public class Genre implements Parcelable {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;

    public Genre(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
    }

    protected Genre(Parcel in) {
        id = in.readInt();
        name = in.readString();
    }

    /**
     * Android looks up this public static CREATOR by name to rebuild a Genre from a parcel or to
     * allocate an array of them.
     */
    public static final Creator<Genre> CREATOR = new Creator<Genre>() {
        public Genre createFromParcel(Parcel source) {
            return new Genre(source);
        }

        public Genre[] newArray(int size) {
            return new Genre[size];
        }
    };
}
