/*
 * Parcelable subscriber message. Gson fills its six fields from the reply keys, or the Parcel
 * constructor fills them. The class has no public constructor, so outside subclasses and this
 * package an instance comes from Gson or from CREATOR.
 */
package tv.evrodor.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A message to the subscriber; status "new" until it is read, dtCreate in epoch seconds.
 */
public class PromotionMessage implements Parcelable {
    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("body")
    private String body;
    @SerializedName("dt_create")
    private String dtCreate;
    @SerializedName("status")
    private String status;
    @SerializedName("type")
    private String type;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    /**
     * Lets the caller swap in another body, such as the full text, on this same object.
     */
    public void setBody(String body) {
        this.body = body;
    }

    public String getDtCreate() {
        return dtCreate;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    /**
     * Marks this copy as read; the server marks it when the message is fetched in full.
     */
    public void markRead() {
        // Changes only this object; the next parcel written from it carries "read".
        status = "read";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here, int id and then title, body, dtCreate, status and type, must match the
        // Parcel constructor exactly, because the strings are read back by position only.
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(body);
        dest.writeString(dtCreate);
        dest.writeString(status);
        dest.writeString(type);
    }

    protected PromotionMessage(Parcel in) {
        id = in.readInt();
        title = in.readString();
        body = in.readString();
        dtCreate = in.readString();
        status = in.readString();
        type = in.readString();
    }

    public static final Creator<PromotionMessage> CREATOR = new Creator<PromotionMessage>() {
        public PromotionMessage createFromParcel(Parcel source) {
            return new PromotionMessage(source);
        }

        public PromotionMessage[] newArray(int size) {
            return new PromotionMessage[size];
        }
    };
}
