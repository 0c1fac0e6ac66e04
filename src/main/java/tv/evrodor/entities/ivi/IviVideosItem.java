/*
 * Wraps the video list that Gson reads from a response's result key and passes it through a Parcel
 * using writeList and readList.
 */
package tv.evrodor.entities.ivi;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import tv.evrodor.entities.BaseEntity;

/**
 * IviVideosItem.java
 */

public class IviVideosItem extends BaseEntity implements Parcelable
{
    /**
     * The parcel constructor relies on this initializer, because readList appends into the list it
     * is given rather than creating one.
     */
    @SerializedName("result")
    private ArrayList<IviVodItem> videos = new ArrayList<>();

    public ArrayList<IviVodItem> getVideos()
    {
        return videos;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeList(videos);
    }

    /**
     * Reads back exactly the list that writeToParcel wrote, resolving element types with the
     * IviVodItem class loader.
     */
    protected IviVideosItem(Parcel in)
    {
        in.readList(videos, IviVodItem.class.getClassLoader());
    }

    public static final Creator<IviVideosItem> CREATOR = new Creator<IviVideosItem>()
    {
        @Override
        public IviVideosItem createFromParcel(Parcel in)
        {
            return new IviVideosItem(in);
        }

        @Override
        public IviVideosItem[] newArray(int size)
        {
            return new IviVideosItem[size];
        }
    };
}
