/*
 * Maps the JSON detail record for one catalog title into plain fields with read-only accessors.
 * These cover images, cast, genres, ratings, availability flags and two lists of StartVodItem
 * entries, items and similar. Nothing here is parcelable or persisted; Gson writes the fields by
 * reflection and callers only read them. Most boolean flags have both a getX and an isX accessor
 * that return the same field. The two list getters substitute an empty list when the JSON lacked
 * the key.
 */
package tv.evrodor.entities.start.film.info;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import tv.evrodor.entities.start.Background;
import tv.evrodor.entities.start.Horizontal;
import tv.evrodor.entities.start.StartVodItem;
import tv.evrodor.entities.start.Vertical;

public class StartVodInfo {
    @SerializedName("background")
    private Background background;
    /**
     * cast and genres are returned as-is, so they are null when the JSON has no such key, unlike
     * items and similarItems.
     */
    @SerializedName("cast")
    private List<Cast> cast;
    @SerializedName("description")
    private String description;
    @SerializedName("flags")
    private int flags;
    @SerializedName("for_kids")
    private boolean forKids;
    @SerializedName("genres")
    private List<Genres> genres;
    @SerializedName("horizontal")
    private Horizontal horizontal;
    @SerializedName("items")
    private ArrayList<StartVodItem> items;
    /**
     * Taken from items_total and never derived from items, so it need not equal getItems().size().
     */
    @SerializedName("items_total")
    private int itemsTotal;
    @SerializedName("playback_options")
    private String playbackOptions;
    @SerializedName("progress")
    private String progress;
    @SerializedName("rating_age")
    private String ratingAge;
    /**
     * Unlike the other ratings, which stay strings, this one is numeric. Gson leaves 0.0 when the
     * key is absent, so 0.0 cannot be told apart from a missing rating.
     */
    @SerializedName("rating_imdb")
    private double ratingImdb;
    @SerializedName("rating_kp")
    private String ratingKp;
    @SerializedName("rating_start")
    private String ratingStart;
    @SerializedName("standard")
    private boolean standard;
    @SerializedName("studio")
    private String studio;
    @SerializedName("subtitle")
    private String subtitle;
    @SerializedName("title")
    private String title;
    @SerializedName("title_original")
    private String titleOriginal;
    @SerializedName("trailer_src")
    private String trailerSrc;
    @SerializedName("url")
    private String url;
    @SerializedName("vertical")
    private Vertical vertical;
    @SerializedName("year")
    private int year;
    @SerializedName("in_favoritelist")
    private boolean inFavoritelist;
    @SerializedName("in_subscription")
    private boolean inSubscription;
    @SerializedName("is_available")
    private boolean isAvailable;
    @SerializedName("is_free")
    private boolean isFree;
    @SerializedName("is_preview")
    private boolean isPreview;
    @SerializedName("in_watchlist")
    private boolean inWatchlist;
    @SerializedName("is_top250")
    private boolean isTop250;
    @SerializedName("uid")
    private String uid;
    @SerializedName("similar")
    private ArrayList<StartVodItem> similarItems;

    public Background getBackground() {
        return background;
    }

    public List<Cast> getCast() {
        return cast;
    }

    public String getDescription() {
        return description;
    }

    public int getFlags() {
        return flags;
    }

    public boolean getForKids() {
        return forKids;
    }

    public List<Genres> getGenres() {
        return genres;
    }

    public Horizontal getHorizontal() {
        return horizontal;
    }

    public boolean getInFavoritelist() {
        return inFavoritelist;
    }

    public boolean getInSubscription() {
        return inSubscription;
    }

    public boolean getInWatchlist() {
        return inWatchlist;
    }

    public boolean getIsAvailable() {
        return isAvailable;
    }

    public boolean isFree() {
        return isFree;
    }

    public boolean getIsPreview() {
        return isPreview;
    }

    public boolean getIsTop250() {
        return isTop250;
    }

    /**
     * When Gson found no items key the field is null, and a new empty list is returned on every
     * call, so anything added to that list is lost. Otherwise the stored list itself is returned,
     * and changes to it stay.
     */
    public ArrayList<StartVodItem> getItems() {
        return items == null ? new ArrayList<>() : items;
    }

    public int getItemsTotal() {
        return itemsTotal;
    }

    public String getPlaybackOptions() {
        return playbackOptions;
    }

    public String getProgress() {
        return progress;
    }

    public String getRatingAge() {
        return ratingAge;
    }

    public double getRatingImdb() {
        return ratingImdb;
    }

    public String getRatingKp() {
        return ratingKp;
    }

    public String getRatingStart() {
        return ratingStart;
    }

    public boolean getStandard() {
        return standard;
    }

    public String getStudio() {
        return studio;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleOriginal() {
        return titleOriginal;
    }

    public String getTrailerSrc() {
        return trailerSrc;
    }

    public String getUrl() {
        return url;
    }

    public Vertical getVertical() {
        return vertical;
    }

    public int getYear() {
        return year;
    }

    /**
     * This and the following is-accessors read the same fields as the get-accessors above; for
     * example, isForKids and getForKids both return forKids.
     */
    public boolean isForKids() {
        return forKids;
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

    public boolean isPreview() {
        return isPreview;
    }

    public boolean isTop250() {
        return isTop250;
    }

    public boolean isStandard() {
        return standard;
    }

    /**
     * Uses the same null handling as getItems: an absent similar key yields a fresh empty list on
     * each call.
     */
    public ArrayList<StartVodItem> getSimilarItems() {
        return similarItems == null ? new ArrayList<>() : similarItems;
    }

    /**
     * Each genre carries only a title and a url, and both stay null when they are missing from the
     * JSON.
     */
    public static class Genres {
        @SerializedName("title")
        private String title;
        @SerializedName("url")
        private String url;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * One cast entry with an alias, a filmography and a name, all strings copied from the JSON
     * without parsing, so filmography stays a single string here.
     */
    public static class Cast {
        @SerializedName("alias")
        private String alias;
        @SerializedName("filmography")
        private String filmography;
        @SerializedName("name")
        private String name;

        public String getAlias() {
            return alias;
        }

        public String getFilmography() {
            return filmography;
        }

        public String getName() {
            return name;
        }
    }
}
