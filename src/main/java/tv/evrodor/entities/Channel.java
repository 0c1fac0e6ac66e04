/*
 * Describes a TV channel that Gson reads from JSON, Realm stores and Android passes between
 * components as a Parcelable. Public getters and setters go through the realmGet$/realmSet$
 * accessors rather than the fields. The exceptions are url, streamType and live, which have no
 * such accessors and are used directly. Integer flags from the server become booleans by comparing
 * with 1. EPG times are held in seconds, and millisecond values are derived on demand.
 * writeToParcel and Channel(Parcel) must handle fields in the same order.
 */
package tv.evrodor.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.ChannelRealmProxyInterface;

public class Channel extends RealmObject implements Parcelable, ChannelRealmProxyInterface {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("is_video")
    private int isVideo;
    @SerializedName("have_archive")
    private int haveArchive;
    @SerializedName("big_icon_link")
    private String icon;
    @SerializedName("epg_progname")
    private String epgProgname;
    @SerializedName("epg_start")
    private long epgStart;
    @SerializedName("epg_end")
    private long epgEnd;
    @SerializedName("hide")
    private int hide;
    @SerializedName("protected")
    private int isProtected;
    /**
     * Has no SerializedName, and getStreamType turns null into an empty string.
     */
    private String streamType;
    @SerializedName("stream_params")
    private RealmList<StreamParam> streamParams;
    private String url;
    /**
     * Holds 1 for true and 0 for false, set only through setLive or the Parcel constructor.
     */
    private int live;

    public Channel() {
        // Only a RealmObjectProxy subclass needs its object context injected; a plain unmanaged
        // Channel skips this step.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public Channel(int id) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Only the id is set here; every other field keeps its default (null or 0) until set.
        realmSet$id(id);
    }

    public int getId() {
        return realmGet$id();
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public boolean isVideo() {
        // Only the value 1 counts as true, so 0, 2 or a negative value all give false; hasArchive
        // and isProtected use the same rule.
        return realmGet$isVideo() == 1;
    }

    public boolean hasArchive() {
        return realmGet$haveArchive() == 1;
    }

    public int getHide() {
        return realmGet$hide();
    }

    public String getIcon() {
        return realmGet$icon();
    }

    public void setIcon(String icon) {
        realmSet$icon(icon);
    }

    public String getEpgProgname() {
        // A missing programme name comes back as an empty string, so callers can show or compare
        // it without a null check.
        return realmGet$epgProgname() == null ? "" : realmGet$epgProgname();
    }

    public void setEpgProgname(String epgProgname) {
        realmSet$epgProgname(epgProgname);
    }

    public long getEpgStart() {
        return realmGet$epgStart();
    }

    public long getEpgStartMillis() {
        // epgStart is held in seconds, so multiplying by 1000 gives milliseconds: 1500000000
        // becomes 1500000000000. The long result cannot overflow for any realistic timestamp.
        return getEpgStart()*1000;
    }

    public void setEpgStart(long epgStart) {
        realmSet$epgStart(epgStart);
    }

    public long getEpgEnd() {
        return realmGet$epgEnd();
    }

    public long getEpgEndMillis() {
        return getEpgEnd()*1000;
    }

    public void setEpgEnd(long epgEnd) {
        realmSet$epgEnd(epgEnd);
    }

    public void setHide(int hide) {
        realmSet$hide(hide);
    }

    public boolean isProtected() {
        return realmGet$isProtected() == 1;
    }

    public void setProtected(int aProtected) {
        realmSet$isProtected(aProtected);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void cleanUrl() {
        // Sets null rather than an empty string, so getUrl returns null afterwards.
        url = null;
    }

    public void setLive(boolean live) {
        // Stored as 1 or 0 to fit the int field that writeToParcel writes with writeInt.
        this.live = live?1:0;
    }

    public boolean isLive(){
        return this.live==1;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write below must match the read at the same position in Channel(Parcel), or every
        // later field is read from the wrong slot.
        dest.writeInt(realmGet$id());
        dest.writeString(realmGet$name());
        dest.writeInt(realmGet$isVideo());
        dest.writeInt(realmGet$haveArchive());
        dest.writeString(realmGet$icon());
        dest.writeString(realmGet$epgProgname());
        dest.writeLong(realmGet$epgStart());
        dest.writeLong(realmGet$epgEnd());
        dest.writeInt(realmGet$hide());
        dest.writeInt(realmGet$isProtected());
        // Each StreamParam is written through its own writeToParcel, and the list is read back
        // through StreamParam.CREATOR. A channel without stream params writes an empty list.
        dest.writeTypedList(realmGet$streamParams() != null ? realmGet$streamParams() : new RealmList<StreamParam>());
        dest.writeString(this.url);
        dest.writeString(this.streamType);
        dest.writeInt(this.live);
    }

    protected Channel(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id(in.readInt());
        realmSet$name(in.readString());
        realmSet$isVideo(in.readInt());
        realmSet$haveArchive(in.readInt());
        realmSet$icon(in.readString());
        realmSet$epgProgname(in.readString());
        realmSet$epgStart(in.readLong());
        realmSet$epgEnd(in.readLong());
        realmSet$hide(in.readInt());
        realmSet$isProtected(in.readInt());
        // A fresh list is filled from the parcel. writeToParcel always writes a list, even an
        // empty one, so a channel rebuilt here never has null stream params.
        realmSet$streamParams(new RealmList<StreamParam>());
        realmGet$streamParams().addAll(in.createTypedArrayList(StreamParam.CREATOR));
        // url, streamType and live come last, matching the tail of writeToParcel.
        this.url = in.readString();
        this.streamType = in.readString();
        this.live = in.readInt();
    }

    public static final Creator<Channel> CREATOR = new Creator<Channel>() {
        public Channel createFromParcel(Parcel source) {
            return new Channel(source);
        }

        public Channel[] newArray(int size) {
            return new Channel[size];
        }
    };

    public String getStreamType() {
        // Returns an empty string when no stream type has been set.
        return streamType==null?"":streamType;
    }

    public void setStreamType(String streamType) {
        this.streamType = streamType;
    }

    public RealmList<StreamParam> getStreamParams() {
        // Unlike Group.getChannels, no list is created here, so this is null on a Channel built
        // with Channel() or Channel(int) until a list is set.
        return realmGet$streamParams();
    }

    @Override
    public long realmGet$epgEnd() {
        return epgEnd;
    }

    @Override
    public String realmGet$epgProgname() {
        return epgProgname;
    }

    @Override
    public long realmGet$epgStart() {
        return epgStart;
    }

    @Override
    public int realmGet$haveArchive() {
        return haveArchive;
    }

    @Override
    public int realmGet$hide() {
        return hide;
    }

    @Override
    public String realmGet$icon() {
        return icon;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public int realmGet$isProtected() {
        return isProtected;
    }

    @Override
    public int realmGet$isVideo() {
        return isVideo;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public RealmList realmGet$streamParams() {
        return streamParams;
    }

    @Override
    public void realmSet$epgEnd(long epgEnd) {
        this.epgEnd = epgEnd;
    }

    @Override
    public void realmSet$epgProgname(String epgProgname) {
        this.epgProgname = epgProgname;
    }

    @Override
    public void realmSet$epgStart(long epgStart) {
        this.epgStart = epgStart;
    }

    @Override
    public void realmSet$haveArchive(int haveArchive) {
        this.haveArchive = haveArchive;
    }

    @Override
    public void realmSet$hide(int hide) {
        this.hide = hide;
    }

    @Override
    public void realmSet$icon(String icon) {
        this.icon = icon;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$isProtected(int isProtected) {
        this.isProtected = isProtected;
    }

    @Override
    public void realmSet$isVideo(int isVideo) {
        this.isVideo = isVideo;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$streamParams(RealmList streamParams) {
        this.streamParams = streamParams;
    }
}
