/*
 * Holds the "image_15x" and "image_1x" values of a horizontal image, read by Gson and Parcelable
 * so StartVodItem can write it into its own Parcel.
 */
package tv.evrodor.entities.start;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Horizontal implements Parcelable {

	@SerializedName("image_15x")
	private String image15x;

	@SerializedName("image_1x")
	private String image1x;

	public String getImage15x() {
		return image15x;
	}

	public String getImage1x() {
		return image1x;
	}


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order here, image15x then image1x, is mirrored by the Parcel constructor; changing
		// one side alone would swap the fields on read.
		dest.writeString(this.image15x);
		dest.writeString(this.image1x);
	}

	public Horizontal() {
	}

	protected Horizontal(Parcel in) {
		this.image15x = in.readString();
		this.image1x = in.readString();
	}

	public static final Parcelable.Creator<Horizontal> CREATOR = new Parcelable.Creator<Horizontal>() {
		@Override
		public Horizontal createFromParcel(Parcel source) {
			return new Horizontal(source);
		}

		@Override
		public Horizontal[] newArray(int size) {
			return new Horizontal[size];
		}
	};
}
