/*
 * Maps a genre with a numeric "_id", a title and its StartVod collections from Gson; unlike
 * StartVod, it is not Parcelable.
 */
package tv.evrodor.entities.start;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StartVodGenre {

	@SerializedName("_id")
	private int id;

	@SerializedName("title")
	private String title;

	@SerializedName("items")
	private List<StartVod> items;

	public int getId() {
		return id;
	}

	public List<StartVod> getItems() {
		return items;
	}

	public String getTitle() {
		return title;
	}

}
