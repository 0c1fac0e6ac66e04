package tv.evrodor.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Channel list reply: the groups with their channels. Callers change getGroups() in place, so it
 * returns the held list itself.
 */
public class TVItem extends BaseEntity implements Parcelable {
    @SerializedName("groups")
    private ArrayList<Group> groups;

    /**
     * Keeps the given list itself; a null list is replaced on the first getGroups call.
     */
    public TVItem(ArrayList<Group> groups) {
        this.groups = groups;
    }

    public ArrayList<Group> getGroups() {
        // Gson leaves the list null when the reply has no groups; an empty list stands in for it.
        if (groups == null) groups = new ArrayList<>();
        return groups;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Goes through getGroups, so a null list is written as an empty one and reads back empty,
        // not null.
        dest.writeTypedList(getGroups());
    }

    protected TVItem(Parcel in) {
        groups = in.createTypedArrayList(Group.CREATOR);
    }

    public static final Creator<TVItem> CREATOR = new Creator<TVItem>() {
        public TVItem createFromParcel(Parcel source) {
            return new TVItem(source);
        }

        public TVItem[] newArray(int size) {
            return new TVItem[size];
        }
    };
}
