/*
 * Parcelable ivi genre that Gson fills from the id, title and category_id keys, or that the app
 * builds. The no-argument constructor leaves every field at its default, and the setters change it
 * in place. The two-argument constructor builds the "all" entry.
 */
package tv.evrodor.entities.ivi;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * An ivi genre within a category. The "all" entry made by the app has id -1 and the category's
 * id, so requests for it filter by category.
 */
public class IviGenre implements Parcelable
{
    @SerializedName("id")
    private int id;

    @SerializedName("title")
    private String title;

    @SerializedName("category_id")
    private int categoryId;

    public IviGenre()
    {
    }

    public IviGenre(String title, int categoryId)
    {
        // -1 is the "all" marker described on the class; a real genre from the reply carries its
        // server id instead.
        this.id = -1;
        this.title = title;
        this.categoryId = categoryId;
    }

    protected IviGenre(Parcel in)
    {
        id = in.readInt();
        title = in.readString();
        categoryId = in.readInt();
    }

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public int getCategoryId()
    {
        return categoryId;
    }

    public void setCategoryId(int categoryId)
    {
        this.categoryId = categoryId;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The order is int id, title, int categoryId, and the Parcel constructor reads it the same
        // way. Both ints are the same type, so a swapped order would still parse but would mix up
        // id and categoryId.
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeInt(categoryId);
    }

    public static final Creator<IviGenre> CREATOR = new Creator<IviGenre>()
    {
        @Override
        public IviGenre createFromParcel(Parcel in)
        {
            return new IviGenre(in);
        }

        @Override
        public IviGenre[] newArray(int size)
        {
            return new IviGenre[size];
        }
    };
}
