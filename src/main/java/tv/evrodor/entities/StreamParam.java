/*
 * Holds one stream variant of a channel, with rate and ts values read from JSON. It is stored by
 * Realm in a Channel's stream_params list and parcelled along with that channel. writeToParcel
 * writes rate, then ts, and the Parcel constructor reads them in the same order. CREATOR is a
 * StreamParamCreator, which calls the protected Parcel constructor from within the same package.
 */
package tv.evrodor.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.StreamParamRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class StreamParam extends RealmObject implements Parcelable, StreamParamRealmProxyInterface {
    @SerializedName("rate")
    private int rate;
    @SerializedName("ts")
    private int ts;

    /**
     * Both values stay 0 until Gson, Realm or the Parcel constructor fills them, since there are
     * no public setters.
     */
    public StreamParam() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int getRate() {
        return realmGet$rate();
    }

    public int getTs() {
        return realmGet$ts();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(realmGet$rate());
        dest.writeInt(realmGet$ts());
    }

    protected StreamParam(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$rate(in.readInt());
        realmSet$ts(in.readInt());
    }

    /**
     * Used by Channel when it reads its stream param list back from a parcel.
     */
    public static final Creator<StreamParam> CREATOR = new StreamParamCreator();

    @Override
    public int realmGet$rate() {
        return rate;
    }

    @Override
    public int realmGet$ts() {
        return ts;
    }

    @Override
    public void realmSet$rate(int rate) {
        this.rate = rate;
    }

    @Override
    public void realmSet$ts(int ts) {
        this.ts = ts;
    }
}
