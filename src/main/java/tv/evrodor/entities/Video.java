/*
 * Parcelable video entry that Gson fills from the id, title and format keys, with no public
 * constructor.
 */
package tv.evrodor.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One playable file of a film; format is "tv", "dvd", "hd" or "fullhd".
 */
public class Video implements Parcelable {
    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("format")
    private String format;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getFormat() {
        return format;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written as int id, title, format, and the Parcel constructor reads them in
        // the same order. Swapping the two strings on only one side would silently exchange title
        // and format.
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(format);
    }

    protected Video(Parcel in) {
        id = in.readInt();
        title = in.readString();
        format = in.readString();
    }

    public static final Creator<Video> CREATOR = new Creator<Video>() {
        public Video createFromParcel(Parcel source) {
            return new Video(source);
        }

        public Video[] newArray(int size) {
            return new Video[size];
        }
    };
}
