/*
 * Holds two image strings that Gson fills from the JSON keys image_1x and image_15x. They travel
 * between Android components as a Parcelable rebuilt by ThumbnailCreator.
 */
package tv.evrodor.entities.start;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Thumbnail implements Parcelable {
    @SerializedName("image_1x")
    private String image1x;
    @SerializedName("image_15x")
    private String image15x;

    public String getImage15x() {
        return image15x;
    }

    public String getImage1x() {
        return image1x;
    }

    public static final Parcelable.Creator<Thumbnail> CREATOR = new ThumbnailCreator();

    public Thumbnail() {

    }

    /**
     * Reads image15x before image1x, matching the write order in writeToParcel; swapping either
     * side would put each value into the other field.
     */
    protected Thumbnail(Parcel in) {
        this.image15x = in.readString();
        this.image1x = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.image15x);
        dest.writeString(this.image1x);
    }
}
