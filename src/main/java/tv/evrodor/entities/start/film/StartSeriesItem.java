/*
 * Models one episode of a series listing, filled by Gson from JSON and passed between Android
 * components as a Parcelable. The _id string serves both as the content id and as the source of
 * the integer id that Identifiable requires. The nested Packshot holds two image strings and goes
 * into the episode's parcel as a nested Parcelable. Both creators live in separate package-private
 * classes.
 */
package tv.evrodor.entities.start.film;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import tv.evrodor.common.Identifiable;

public class StartSeriesItem implements Parcelable, Identifiable {
    @SerializedName("_id")
    private String Id;
    @SerializedName("description")
    private String description;
    @SerializedName("download_options")
    private String downloadOptions;
    @SerializedName("duration")
    private int duration;
    /**
     * num and duration are ints, so Gson leaves them at 0 when the JSON omits them.
     */
    @SerializedName("num")
    private int num;
    @SerializedName("packshot")
    private Packshot packshot;
    @SerializedName("playback_options")
    private String playbackOptions;
    @SerializedName("release_date")
    private String releaseDate;
    @SerializedName("title")
    private String title;
    @SerializedName("url")
    private String url;

    public String getContentId() {
        return Id;
    }

    public String getDescription() {
        return description;
    }

    public String getDownloadOptions() {
        return downloadOptions;
    }

    public int getDuration() {
        return duration;
    }

    public int getNum() {
        return num;
    }

    public Packshot getPackshot() {
        return packshot;
    }

    public String getPlaybackOptions() {
        return playbackOptions;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int getId() {
        // Derives the int id from String.hashCode of the _id value; for example, an id of "a"
        // gives 97. Distinct ids can share a hash, and a missing _id makes this call throw
        // NullPointerException.
        return getContentId().hashCode();
    }

    public static class Packshot implements Parcelable {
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

        public static final Parcelable.Creator<Packshot> CREATOR = new StartSeriesItemPackshotCreator();

        public Packshot() {

        }

        /**
         * Reads image15x and then image1x, the same order in which writeToParcel below writes
         * them.
         */
        protected Packshot(Parcel in) {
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

    public static final Parcelable.Creator<StartSeriesItem> CREATOR = new StartSeriesItemCreator();

    public StartSeriesItem() {

    }

    /**
     * Must read the ten values in exactly the order writeToParcel writes them, since a Parcel has
     * no field names; a mismatch shifts every later value into the wrong field or type.
     */
    protected StartSeriesItem(Parcel in) {
        this.Id = in.readString();
        this.description = in.readString();
        this.downloadOptions = in.readString();
        this.duration = in.readInt();
        this.num = in.readInt();
        // The Packshot class loader lets readParcelable resolve the class name that
        // writeParcelable stored ahead of the packshot's own data.
        this.packshot = in.readParcelable(Packshot.class.getClassLoader());
        this.playbackOptions = in.readString();
        this.releaseDate = in.readString();
        this.title = in.readString();
        this.url = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Id);
        dest.writeString(this.description);
        dest.writeString(this.downloadOptions);
        dest.writeInt(this.duration);
        dest.writeInt(this.num);
        dest.writeParcelable(this.packshot, flags);
        dest.writeString(this.playbackOptions);
        dest.writeString(this.releaseDate);
        dest.writeString(this.title);
        dest.writeString(this.url);
    }
}
