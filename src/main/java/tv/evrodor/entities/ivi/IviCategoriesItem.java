/*
 * Wraps the category list that Gson reads from a response's result key and lets it travel in a
 * Parcel. writeToParcel writes the list with writeList, and the parcel constructor reads it back
 * into a fresh list.
 */
package tv.evrodor.entities.ivi;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import tv.evrodor.entities.BaseEntity;

public class IviCategoriesItem extends BaseEntity implements Parcelable
{
    @SerializedName("result")
    private ArrayList<IviCategory> categories;

    public IviCategoriesItem()
    {
    }

    protected IviCategoriesItem(final Parcel in)
    {
        // readList appends into an existing list, so an empty one must be created first. The
        // IviCategory class loader lets the parcel resolve the element type.
        categories = new ArrayList<>();
        in.readList(categories, IviCategory.class.getClassLoader());
    }

    public ArrayList<IviCategory> getCategories()
    {
        return categories;
    }

    public void setCategories(final ArrayList<IviCategory> categories)
    {
        this.categories = categories;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeList(categories);
    }

    public static final Creator<IviCategoriesItem> CREATOR = new Creator<IviCategoriesItem>()
    {
        @Override
        public IviCategoriesItem createFromParcel(Parcel in)
        {
            return new IviCategoriesItem(in);
        }

        @Override
        public IviCategoriesItem[] newArray(int size)
        {
            return new IviCategoriesItem[size];
        }
    };
}
