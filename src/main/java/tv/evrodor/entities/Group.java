/*
 * Describes a channel group with an id, name, icon and list of channels, which Gson reads, Realm
 * stores and Android passes as a Parcelable. getChannels creates the channel list when it is
 * missing, so its callers never get null. The list-taking constructor and the Parcel constructor
 * copy channels into a new RealmList. Parceling writes each channel through Channel.writeToParcel
 * and reads it back with Channel.CREATOR, so a group's parcel nests the full channel parcels.
 */
package tv.evrodor.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.GroupRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.ArrayList;

public class Group extends RealmObject implements Parcelable, GroupRealmProxyInterface {
    @SerializedName("id")
    private long id;
    @SerializedName("name")
    private String name;
    @SerializedName("big_icon_link")
    private String icon;
    @SerializedName("channels")
    private RealmList<Channel> channels;

    public Group() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public Group(int id, String name) {
        // Delegates with an empty ArrayList, so the group starts with an empty, non-null channel
        // list.
        this(id, name, new ArrayList<Channel>());
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public Group(int id, String name, ArrayList<Channel> channels) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id(id);
        realmSet$name(name);
        // Channels are copied into a new RealmList, so later changes to the passed ArrayList do
        // not alter the group's list.
        realmSet$channels(new RealmList<Channel>());
        realmGet$channels().addAll(channels);
    }

    public long getId() {
        return realmGet$id();
    }

    /**
     * Takes an int while the field is a long; the value is widened, so an id above
     * Integer.MAX_VALUE cannot be set this way.
     */
    public void setId(int id) {
        realmSet$id(id);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public String getIcon() {
        return realmGet$icon();
    }

    public void setIcon(String icon) {
        realmSet$icon(icon);
    }

    public RealmList<Channel> getChannels() {
        // Creates and stores an empty list when none is set, so a group built with Group() returns
        // an empty list instead of null.
        if (realmGet$channels() == null) realmSet$channels(new RealmList<Channel>());
        return realmGet$channels();
    }

    public void setChannels(RealmList<Channel> channels) {
        realmSet$channels(channels);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is id, name, icon, channels, and Group(Parcel) reads in the same order; change
        // both together.
        dest.writeLong(realmGet$id());
        dest.writeString(realmGet$name());
        dest.writeString(realmGet$icon());
        // Uses getChannels rather than the raw field, so a missing list is written as an empty
        // one.
        dest.writeTypedList(getChannels());
    }

    protected Group(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id(in.readLong());
        realmSet$name(in.readString());
        realmSet$icon(in.readString());
        realmSet$channels(new RealmList<Channel>());
        // Each channel is rebuilt through Channel(Parcel) by way of Channel.CREATOR.
        realmGet$channels().addAll(in.createTypedArrayList(Channel.CREATOR));
    }

    public static final Creator<Group> CREATOR = new Creator<Group>() {
        public Group createFromParcel(Parcel source) {
            return new Group(source);
        }

        public Group[] newArray(int size) {
            return new Group[size];
        }
    };

    @Override
    public RealmList realmGet$channels() {
        return channels;
    }

    @Override
    public String realmGet$icon() {
        return icon;
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$channels(RealmList channels) {
        this.channels = channels;
    }

    @Override
    public void realmSet$icon(String icon) {
        this.icon = icon;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }
}
