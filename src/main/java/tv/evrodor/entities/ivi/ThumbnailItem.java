/*
 * Parcelable holder of one thumbnail image URL read from the path key; getThumbnail returns that
 * path unchanged.
 */
package tv.evrodor.entities.ivi;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A thumbnail of an ivi video: the URL of the image.
 */
public class ThumbnailItem implements Parcelable
{
    @SerializedName("path")
    private String path;

    /**
     * The only constructor reads a parcel, so the field is set either here or by Gson from the
     * path key.
     */
    protected ThumbnailItem(Parcel in)
    {
        path = in.readString();
    }

    public String getThumbnail()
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

    public static final Creator<ThumbnailItem> CREATOR = new Creator<ThumbnailItem>()
    {
        @Override
        public ThumbnailItem createFromParcel(Parcel in)
        {
            return new ThumbnailItem(in);
        }

        @Override
        public ThumbnailItem[] newArray(int size)
        {
            return new ThumbnailItem[size];
        }
    };
}
