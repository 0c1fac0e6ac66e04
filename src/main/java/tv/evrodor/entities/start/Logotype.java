/*
 * Holds a logo's "image_1x" and "image_15x" values from Gson; unlike Background, it is not
 * Parcelable.
 */
package tv.evrodor.entities.start;

import com.google.gson.annotations.SerializedName;

public class Logotype {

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
}
