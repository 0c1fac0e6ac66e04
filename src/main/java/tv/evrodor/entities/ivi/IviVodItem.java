/*
 * Describes one video-on-demand title as Gson decodes it: ids, years, ratings, genres, artists,
 * extra data, seasons and image lists, plus a genresStr field set only through setGenresStr.
 * Getters smooth over missing data. Empty ratings become " - ", and empty poster or thumbnail
 * lists fall back to KartinaApp.getMwDefault(). The additionalData, seasons and years lists are
 * created empty on first read and then kept. The item moves between components as a Parcelable, so
 * writeToParcel and the parcel constructor must list the fields in the same order with matching
 * write and read calls.
 */
package tv.evrodor.entities.ivi;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import tv.evrodor.KartinaApp;
import tv.evrodor.common.Identifiable;

/**
 * IviVodItem.java
 */

public class IviVodItem implements Parcelable, Identifiable
{
    @SerializedName("id")
    private int id;

    @SerializedName("year")
    private int year;

    @SerializedName("years")
    private ArrayList<Integer> years;

    @SerializedName("country")
    private int country;

    @SerializedName("kind")
    private int kind;

    @SerializedName("total_contents")
    private int totalContents;

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("imdb_rating")
    private String imdbRating;

    @SerializedName("ivi_rating")
    private String iviRating;

    @SerializedName("kp_rating")
    private String kpRating;

    @SerializedName("genres")
    private ArrayList<Integer> genres;

    @SerializedName("artists")
    private ArrayList<String> artists;

    @SerializedName("additional_data")
    private ArrayList<IviAdditionalData> additionalData;

    @SerializedName("seasons")
    private ArrayList<Integer> seasons;

    @SerializedName("poster_originals")
    private ArrayList<PosterItem> poster;

    @SerializedName("thumb_originals")
    private ArrayList<ThumbnailItem> thumbnail;

    /**
     * Has no annotation, so Gson matches it by its field name. It is filled by setGenresStr and
     * written last to the parcel.
     */
    private String genresStr;

    public IviVodItem()
    {
    }

    @Override
    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public int getYear()
    {
        return year;
    }

    public void setYear(int year)
    {
        this.year = year;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    /**
     * Uses only the first poster entry. When poster_originals is null or empty, it returns the
     * app-wide default from KartinaApp instead.
     */
    public String getPoster()
    {
        return poster != null && !poster.isEmpty() ? poster.get(0).getPoster() : KartinaApp.getMwDefault();
    }

    /**
     * A null or empty rating yields " - ", so a title with no imdb_rating shows a dash rather than
     * a blank. The kp and ivi ratings below follow the same rule.
     */
    public String getImdbRating()
    {
        return TextUtils.isEmpty(imdbRating) ? " - " : imdbRating;
    }

    public String getKpRating()
    {
        return TextUtils.isEmpty(kpRating) ? " - " : kpRating;
    }

    public String getIviRating()
    {
        return TextUtils.isEmpty(iviRating) ? " - " : iviRating;
    }

    public ArrayList<String> getArtists()
    {
        return artists;
    }

    public ArrayList<Integer> getGenres()
    {
        return genres;
    }

    public void setGenres(ArrayList<Integer> genres)
    {
        this.genres = genres;
    }

    public String getGenresStr()
    {
        return genresStr;
    }

    public void setGenresStr(String genresStr)
    {
        this.genresStr = genresStr;
    }

    /**
     * Replaces a null list with an empty one and keeps it, so items a caller adds to the returned
     * list stay on this object.
     */
    public ArrayList<IviAdditionalData> getAdditionalData()
    {
        if (additionalData == null)
            additionalData = new ArrayList<>();

        return additionalData;
    }

    public int getKind()
    {
        return kind;
    }

    public void setKind(int kind)
    {
        this.kind = kind;
    }

    /**
     * Follows the same rule as getPoster: the first thumb_originals entry, or the KartinaApp
     * default when the list is null or empty.
     */
    public String getThumbnail()
    {
        return thumbnail != null && !thumbnail.isEmpty() ? thumbnail.get(0).getThumbnail() : KartinaApp.getMwDefault();
    }

    public ArrayList<Integer> getSeasons()
    {
        if (seasons == null)
            seasons = new ArrayList<>();

        return seasons;
    }

    public int getTotalContents()
    {
        return totalContents;
    }

    public int getCountry()
    {
        return country;
    }

    public ArrayList<Integer> getYears()
    {
        if (years == null)
            years = new ArrayList<>();

        return years;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Writes the fields in a fixed order that the parcel constructor mirrors call for call.
     * writeList pairs with readList, writeStringList with createStringArrayList, and
     * writeTypedList with createTypedArrayList. A new field must go at the same position on both
     * sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(this.id);
        dest.writeInt(this.year);
        dest.writeList(this.years);
        dest.writeInt(this.country);
        dest.writeInt(this.kind);
        dest.writeInt(this.totalContents);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.imdbRating);
        dest.writeString(this.iviRating);
        dest.writeString(this.kpRating);
        dest.writeList(this.genres);
        dest.writeStringList(this.artists);
        dest.writeTypedList(this.additionalData);
        dest.writeList(this.seasons);
        dest.writeTypedList(this.poster);
        dest.writeTypedList(this.thumbnail);
        dest.writeString(this.genresStr);
    }

    protected IviVodItem(Parcel in)
    {
        this.id = in.readInt();
        this.year = in.readInt();
        // readList appends, so each Integer list is created empty before reading. A list written
        // as null therefore comes back empty, not null.
        this.years = new ArrayList<>();
        in.readList(this.years, Integer.class.getClassLoader());
        this.country = in.readInt();
        this.kind = in.readInt();
        this.totalContents = in.readInt();
        this.title = in.readString();
        this.description = in.readString();
        this.imdbRating = in.readString();
        this.iviRating = in.readString();
        this.kpRating = in.readString();
        this.genres = new ArrayList<>();
        in.readList(this.genres, Integer.class.getClassLoader());
        this.artists = in.createStringArrayList();
        // createTypedArrayList returns null when the written list was null, so additionalData,
        // poster and thumbnail can come back null. The getters already handle null for these
        // lists.
        this.additionalData = in.createTypedArrayList(IviAdditionalData.CREATOR);
        this.seasons = new ArrayList<>();
        in.readList(this.seasons, Integer.class.getClassLoader());
        this.poster = in.createTypedArrayList(PosterItem.CREATOR);
        this.thumbnail = in.createTypedArrayList(ThumbnailItem.CREATOR);
        this.genresStr = in.readString();
    }

    public static final Creator<IviVodItem> CREATOR = new Creator<IviVodItem>()
    {
        @Override
        public IviVodItem createFromParcel(Parcel in)
        {
            return new IviVodItem(in);
        }

        @Override
        public IviVodItem[] newArray(int size)
        {
            return new IviVodItem[size];
        }
    };
}
