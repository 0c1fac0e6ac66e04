/*
 * Parcelable holder of one poster image URL read from the path key; getPoster returns that path
 * unchanged.
 */
package tv.evrodor.entities.ivi;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A poster of an ivi video: the URL of the image.
 */
public class PosterItem implements Parcelable
{
    @SerializedName("path")
    private String path;

    /**
     * The only constructor reads a parcel, so the field is set either here or by Gson from the
     * path key.
     */
    protected PosterItem(Parcel in)
    {
        path = in.readString();
    }

    public String getPoster()
    {
        return path;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The single string written here is the one the Parcel constructor reads back.
        dest.writeString(path);
    }

    public static final Creator<PosterItem> CREATOR = new Creator<PosterItem>()
    {
        @Override
        public PosterItem createFromParcel(Parcel in)
        {
            return new PosterItem(in);
        }

        @Override
        public PosterItem[] newArray(int size)
        {
            return new PosterItem[size];
        }
    };
}
