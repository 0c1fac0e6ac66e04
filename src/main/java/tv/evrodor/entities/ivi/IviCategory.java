package tv.evrodor.entities.ivi;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * An ivi category with its genres. Two categories are equal when their ids are, so a copy read
 * back from a parcel is found in the loaded list.
 */
public class IviCategory implements Parcelable
{
    @SerializedName("id")
    private int id;

    @SerializedName("title")
    private String title;

    /**
     * Gson builds this class without running constructors or this initializer, so a reply without
     * genres leaves it null.
     */
    @SerializedName("genres")
    private ArrayList<IviGenre> genres = new ArrayList<>();

    /**
     * A category made by the app (favourites, search) holds one genre of its own, the single row
     * its pages show.
     */
    public IviCategory(int id, String title)
    {
        this.id = id;
        this.title = title;
        // The added genre has id -1 and this category's id, the "all" form of IviGenre.
        genres.add(new IviGenre(title, id));
    }

    protected IviCategory(Parcel in)
    {
        id = in.readInt();
        title = in.readString();
        // Null when the list was written as null; getGenres replaces it.
        genres = in.createTypedArrayList(IviGenre.CREATOR);
    }

    public int getId()
    {
        return id;
    }

    public String getTitle()
    {
        return title;
    }

    public ArrayList<IviGenre> getGenres()
    {
        // Gson sets null when the reply has no genres; callers add to the list, so it must exist.
        if (genres == null) genres = new ArrayList<>();
        return genres;
    }

    @Override
    public boolean equals(Object o)
    {
        // Only the id counts; title and genres are ignored, and hashCode returns the id to match.
        return o instanceof IviCategory && ((IviCategory) o).id == id;
    }

    @Override
    public int hashCode()
    {
        return id;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeTypedList(genres);
    }

    public static final Creator<IviCategory> CREATOR = new Creator<IviCategory>()
    {
        @Override
        public IviCategory createFromParcel(Parcel in)
        {
            return new IviCategory(in);
        }

        @Override
        public IviCategory[] newArray(int size)
        {
            return new IviCategory[size];
        }
    };
}
