/*
 * Holds a packshot's "image_1x" and "image_15x" values read by Gson, and implements Parcelable so
 * it can be placed in a Bundle or an Intent.
 */
package tv.evrodor.entities.start;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Packshot implements Parcelable {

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
		// The Parcel layout is image15x then image1x, and the protected constructor reads them
		// back in that same order.
		dest.writeString(this.image15x);
		dest.writeString(this.image1x);
	}

	public Packshot() {
	}

	protected Packshot(Parcel in) {
		this.image15x = in.readString();
		this.image1x = in.readString();
	}

	public static final Parcelable.Creator<Packshot> CREATOR = new Parcelable.Creator<Packshot>() {
		@Override
		public Packshot createFromParcel(Parcel source) {
			return new Packshot(source);
		}

		@Override
		public Packshot[] newArray(int size) {
			return new Packshot[size];
		}
	};
}
