/*
 * Represents a titled collection of StartVodItem entries with a separate total count, filled by
 * Gson and Parcelable so a whole collection can travel in one Parcel.
 */
package tv.evrodor.entities.start;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StartVod implements Parcelable {

	@SerializedName("title")
	private String title;

	@SerializedName("items")
	private List<StartVodItem> items;

	@SerializedName("items_total")
	private int itemsTotal;

	public List<StartVodItem> getItems() {
		return items;
	}

	/**
	 * Comes from "items_total" and is not derived from items, so it can differ from
	 * getItems().size().
	 */
	public int getItemsTotal() {
		return itemsTotal;
	}

	public String getTitle() {
		return title;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.title);
		// writeTypedList writes each item through StartVodItem.writeToParcel, and the constructor
		// rebuilds them with StartVodItem.CREATOR; title, list and count must keep this order on
		// both sides.
		dest.writeTypedList(this.items);
		dest.writeInt(this.itemsTotal);
	}

	public StartVod() {
	}

	protected StartVod(Parcel in) {
		this.title = in.readString();
		this.items = in.createTypedArrayList(StartVodItem.CREATOR);
		this.itemsTotal = in.readInt();
	}

	public static final Parcelable.Creator<StartVod> CREATOR = new Parcelable.Creator<StartVod>() {
		@Override
		public StartVod createFromParcel(Parcel source) {
			return new StartVod(source);
		}

		@Override
		public StartVod[] newArray(int size) {
			return new StartVod[size];
		}
	};
}
