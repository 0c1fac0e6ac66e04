/*
 * Describes one content entry as Gson reads it from JSON: ids, text, duration, ratings,
 * availability flags, images, nested series items and a trailer source. It implements Parcelable
 * and Identifiable, and the Identifiable id is derived from the "_id" string. The Parcel is
 * written and read field by field in one fixed order, with booleans as single bytes and images as
 * nested Parcelables, so both methods must change together.
 */
package tv.evrodor.entities.start;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Objects;

import tv.evrodor.common.Identifiable;
import tv.evrodor.entities.start.film.StartSeriesItem;

public class StartVodItem implements Parcelable, Identifiable {

	/**
	 * Source of getId's hash, and the first value in the Parcel layout.
	 */
	@SerializedName("_id")
	private String contentId;
	@SerializedName("description")
	private String description;
	/**
	 * Kept as an int beside the "duration_minutes" string; the two arrive separately from JSON and
	 * are not checked against each other.
	 */
	@SerializedName("duration")
	private int duration;
	@SerializedName("duration_minutes")
	private String durationMinutes;
	/**
	 * Nested StartSeriesItem entries, parcelled with writeTypedList and read back with
	 * StartSeriesItem.CREATOR.
	 */
	@SerializedName("items")
	private ArrayList<StartSeriesItem> items;
	@SerializedName("horizontal")
	private Horizontal horizontal;
	@SerializedName("thumbnail")
	private Thumbnail thumbnail;
	@SerializedName("playback_options")
	private String playbackOptions;
	@SerializedName("rating_age")
	private String ratingAge;
	/**
	 * The ratings stay 0.0 when their keys are absent, because Gson leaves primitive fields at
	 * their defaults.
	 */
	@SerializedName("rating_imdb")
	private double ratingImdb;
	@SerializedName("rating_kp")
	private double ratingKp;
	@SerializedName("rating_start")
	private double ratingStart;
	@SerializedName("in_favoritelist")
	private boolean inFavoritelist;
	@SerializedName("in_subscription")
	private boolean inSubscription;
	@SerializedName("in_watchlist")
	private boolean inWatchlist;
	@SerializedName("is_available")
	private boolean isAvailable;
	@SerializedName("is_free")
	private boolean isFree;
	@SerializedName("is_preview")
	private boolean isPreview;
	@SerializedName("is_top250")
	private boolean isTop250;
	@SerializedName("title")
	private String title;
	@SerializedName("uid")
	private String uid;
	@SerializedName("url")
	private String url;
	@SerializedName("background")
	private Background background;

	public String getContentId() {
		return this.contentId;
	}

	public String getDescription() {
		return description;
	}

	public int getDuration() {
		return duration;
	}

	public String getDurationMinutes() {
		return durationMinutes;
	}

	public Horizontal getHorizontal() {
		return horizontal;
	}

	public String getPlaybackOptions() {
		return playbackOptions;
	}

	public String getRatingAge() {
		return ratingAge;
	}

	public double getRatingImdb() {
		return ratingImdb;
	}

	public double getRatingKp() {
		return ratingKp;
	}

	public double getRatingStart() {
		return ratingStart;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}
	/**
	 * Declared among the getters, but Gson still maps it and the Parcel still carries it, right
	 * after background.
	 */
	@SerializedName("vertical")
	private Vertical vertical;

	public Vertical getVertical() {
		return vertical;
	}

	@SerializedName("year")
	private int year;

	public int getYear() {
		return year;
	}

	public Background getBackground() {
		return background;
	}

	public boolean isInFavoritelist() {
		return inFavoritelist;
	}

	public boolean isInSubscription() {
		return inSubscription;
	}

	public boolean isInWatchlist() {
		return inWatchlist;
	}

	public boolean isAvailable() {
		return isAvailable;
	}

	public boolean isFree() {
		return isFree;
	}

	public boolean isPreview() {
		return isPreview;
	}

	public boolean isTop250() {
		return isTop250;
	}

	@SerializedName("trailer_src")
	private String trailerSrc;

	public String getTrailerSrc() {
		return trailerSrc;
	}

	public ArrayList<StartSeriesItem> getItems() {
		return items;
	}

	public Thumbnail getThumbnail() {
		return thumbnail;
	}

	/**
	 * The Identifiable id is the hash of "_id". Different ids can collide, and a null contentId
	 * (the empty row's placeholder) gives 0.
	 */
	@Override
	public int getId() {
		return Objects.hashCode(getContentId());
	}

	/**
	 * A public no-argument constructor that Gson uses to build the item before it sets the fields.
	 */
	public StartVodItem() {

	}

	/**
	 * Reads values in exactly the order writeToParcel writes them; a mismatch shifts every later
	 * field. readParcelable returns null for any nested image that was written as null.
	 */
	protected StartVodItem(Parcel in) {
		this.contentId = in.readString();
		this.description = in.readString();
		this.duration = in.readInt();
		this.durationMinutes = in.readString();
		// createTypedArrayList returns null when the written list was null, so a null items list
		// stays null through the round trip.
		this.items = in.createTypedArrayList(StartSeriesItem.CREATOR);
		this.horizontal = in.readParcelable(Horizontal.class.getClassLoader());
		this.thumbnail = in.readParcelable(Thumbnail.class.getClassLoader());
		this.playbackOptions = in.readString();
		this.ratingAge = in.readString();
		this.ratingImdb = in.readDouble();
		this.ratingKp = in.readDouble();
		this.ratingStart = in.readDouble();
		// A byte of 1 becomes true; any nonzero byte would too, though writeToParcel writes only 0
		// or 1.
		this.inFavoritelist = in.readByte() != 0;
		this.inSubscription = in.readByte() != 0;
		this.inWatchlist = in.readByte() != 0;
		this.isAvailable = in.readByte() != 0;
		this.isFree = in.readByte() != 0;
		this.isPreview = in.readByte() != 0;
		this.isTop250 = in.readByte() != 0;
		this.title = in.readString();
		this.uid = in.readString();
		this.url = in.readString();
		this.background = in.readParcelable(Background.class.getClassLoader());
		this.vertical = in.readParcelable(Vertical.class.getClassLoader());
		this.year = in.readInt();
		this.trailerSrc = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order defines the Parcel layout: inline strings, ints and doubles, the typed
		// list, then the nested Parcelables with the same flags.
		dest.writeString(this.contentId);
		dest.writeString(this.description);
		dest.writeInt(this.duration);
		dest.writeString(this.durationMinutes);
		dest.writeTypedList(this.items);
		dest.writeParcelable(this.horizontal, flags);
		dest.writeParcelable(this.thumbnail, flags);
		dest.writeString(this.playbackOptions);
		dest.writeString(this.ratingAge);
		dest.writeDouble(this.ratingImdb);
		dest.writeDouble(this.ratingKp);
		dest.writeDouble(this.ratingStart);
		// Each boolean is stored as one byte; a true inFavoritelist writes 1, false writes 0, and
		// the constructor's != 0 test restores it.
		dest.writeByte(this.inFavoritelist ? (byte) 1 : (byte) 0);
		dest.writeByte(this.inSubscription ? (byte) 1 : (byte) 0);
		dest.writeByte(this.inWatchlist ? (byte) 1 : (byte) 0);
		dest.writeByte(this.isAvailable ? (byte) 1 : (byte) 0);
		dest.writeByte(this.isFree ? (byte) 1 : (byte) 0);
		dest.writeByte(this.isPreview ? (byte) 1 : (byte) 0);
		dest.writeByte(this.isTop250 ? (byte) 1 : (byte) 0);
		dest.writeString(this.title);
		dest.writeString(this.uid);
		dest.writeString(this.url);
		dest.writeParcelable(this.background, flags);
		dest.writeParcelable(this.vertical, flags);
		dest.writeInt(this.year);
		dest.writeString(this.trailerSrc);
	}

	/**
	 * StartVod uses this creator in createTypedArrayList to rebuild its items.
	 */
	public static final Parcelable.Creator<StartVodItem> CREATOR = new Parcelable.Creator<StartVodItem>() {
		@Override
		public StartVodItem createFromParcel(Parcel source) {
			return new StartVodItem(source);
		}

		@Override
		public StartVodItem[] newArray(int size) {
			return new StartVodItem[size];
		}
	};

}
