/*
 * Carries the two image values "image_1x" and "image_15x", filled by Gson and made Parcelable so
 * they can pass between Android components.
 */
package tv.evrodor.entities.start;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Background implements Parcelable {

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


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes image15x before image1x; the Parcel constructor must read them in this same
		// order, or the two values come back swapped.
		dest.writeString(this.image15x);
		dest.writeString(this.image1x);
	}

	public Background() {
	}

	protected Background(Parcel in) {
		this.image15x = in.readString();
		this.image1x = in.readString();
	}

	public static final Parcelable.Creator<Background> CREATOR = new Parcelable.Creator<Background>() {
		@Override
		public Background createFromParcel(Parcel source) {
			return new Background(source);
		}

		@Override
		public Background[] newArray(int size) {
			return new Background[size];
		}
	};
}
