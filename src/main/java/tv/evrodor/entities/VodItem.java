/*
 * Parcelable film entry. Gson fills it from the listed keys; the public no-argument constructor
 * makes an empty one. Its videos are parceled as a typed list of Video, so a film sent between
 * screens carries its playable files with it.
 */
package tv.evrodor.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import tv.evrodor.common.Identifiable;

/**
 * A film of the VOD lists, and the "film" of a MovieInfo reply, which also carries its videos.
 */
public class VodItem implements Parcelable, Identifiable {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("description")
    private String description;
    @SerializedName("poster")
    private String poster;
    @SerializedName("posterlink")
    private String posterLink;
    @SerializedName("videos")
    private ArrayList<Video> videos;

    public VodItem() {
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getPoster() {
        return poster;
    }

    public String getPosterLink() {
        return posterLink;
    }

    /**
     * Replaces a missing list with an empty one on first call, so callers can iterate and add
     * without a null check.
     */
    public ArrayList<Video> getVideos() {
        if (videos == null) videos = new ArrayList<>();
        return videos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(poster);
        dest.writeString(posterLink);
        // Writes the field itself, not getVideos(), so a null list crosses the parcel as null and
        // becomes an empty list on the next getVideos call.
        dest.writeTypedList(videos);
    }

    protected VodItem(Parcel in) {
        id = in.readInt();
        name = in.readString();
        description = in.readString();
        poster = in.readString();
        posterLink = in.readString();
        // Must be the last read because it was the last write; the five fields before it are read
        // in their written order, int id first.
        videos = in.createTypedArrayList(Video.CREATOR);
    }

    public static final Creator<VodItem> CREATOR = new Creator<VodItem>() {
        public VodItem createFromParcel(Parcel source) {
            return new VodItem(source);
        }

        public VodItem[] newArray(int size) {
            return new VodItem[size];
        }
    };
}
