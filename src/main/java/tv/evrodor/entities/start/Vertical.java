/*
 * Carries a pair of image strings from the JSON keys image_1x and image_15x, and passes them
 * through Parcels with VerticalCreator as the factory.
 */
package tv.evrodor.entities.start;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Vertical implements Parcelable {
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

    public static final Parcelable.Creator<Vertical> CREATOR = new VerticalCreator();

    public Vertical() {

    }

    /**
     * The order here must mirror writeToParcel, image15x first and image1x second, because a
     * Parcel stores values by position and not by name.
     */
    protected Vertical(Parcel in) {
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
