package tv.evrodor.config;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.preference.PreferenceManager;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import exo.PlayerActivity;
import exo.PlayerVodActivity;
import exo.PlayerVodIviActivity;
import tv.evrodor.KartinaApp;
import tv.evrodor.activity.PromoActivity;
import tv.evrodor.callbacks.ServerClock;
import tv.evrodor.common.ChannelPageHost;
import tv.evrodor.config.AppEvent;
import tv.evrodor.config.AppUtils;
import tv.evrodor.config.Section;
import tv.evrodor.entities.Channel;
import tv.evrodor.entities.TVItem;
import tv.evrodor.entities.login.ChannelUrl;
import tv.evrodor.request.KartinaTvRequest;

/**
 * The app's own helper: endpoint URLs, preferences,
 * day keys and time formats, the parent-code check, analytics and starting the players.
 */
public final class AppHelper {

    private AppHelper() {
    }

    /* ---- main middleware endpoints ---- */

    public static String channelListUrl() { return KartinaApp.getMwDefault() + "channel_list"; }
    /**
     * Each URL is the base, read at call time, plus a path. No "/" is inserted, so the base must
     * end with its separator, and a changed base reaches all later calls.
     */
    public static String channelStreamUrl() { return KartinaApp.getMwDefault() + "get_url"; }
    public static String vodStreamUrl() { return KartinaApp.getMwDefault() + "vod_geturl"; }
    public static String megogoStreamUrl() { return KartinaApp.getMwDefault() + "mgg_geturl"; }
    public static String settingsUrl() { return KartinaApp.getMwDefault() + "settings"; }
    public static String settingsSetUrl() { return KartinaApp.getMwDefault() + "settings_set"; }
    public static String epgUrl() { return KartinaApp.getMwDefault() + "epg"; }
    public static String loginUrl() { return KartinaApp.getMwDefault() + "login"; }
    public static String vodGenresUrl() { return KartinaApp.getMwDefault() + "vod_genres"; }
    public static String megogoGenresUrl() { return KartinaApp.getMwDefault() + "mgg_genres"; }
    public static String vodFavoritesUrl() { return KartinaApp.getMwDefault() + "vod_favlist"; }
    public static String megogoFavoritesUrl() { return KartinaApp.getMwDefault() + "mgg_favlist"; }
    public static String vodFavoriteAddUrl() { return KartinaApp.getMwDefault() + "vod_favadd"; }
    public static String megogoFavoriteAddUrl() { return KartinaApp.getMwDefault() + "mgg_favadd"; }
    public static String vodFavoriteRemoveUrl() { return KartinaApp.getMwDefault() + "vod_favsub"; }
    public static String megogoFavoriteRemoveUrl() { return KartinaApp.getMwDefault() + "mgg_favsub"; }
    public static String vodListUrl() { return KartinaApp.getMwDefault() + "vod_list"; }
    public static String megogoListUrl() { return KartinaApp.getMwDefault() + "mgg_list"; }
    public static String vodInfoUrl() { return KartinaApp.getMwDefault() + "vod_info"; }
    public static String megogoInfoUrl() { return KartinaApp.getMwDefault() + "mgg_info"; }
    public static String messagesUrl() { return KartinaApp.getMwDefault() + "messages"; }
    public static String iviEntryUrl() { return KartinaApp.getMwDefault() + "ivi_entry"; }
    public static String startEntryUrl() { return KartinaApp.getMwDefault() + "start_entry"; }

    /* ---- ivi endpoints ---- */

    public static String iviGeoUrl() { return KartinaApp.getMwIviRu() + "geo"; }
    /**
     * The same rule applies to the ivi base.
     */
    public static String iviLoginUrl() { return KartinaApp.getMwIviRu() + "login"; }
    public static String iviCategoriesUrl() { return KartinaApp.getMwIviRu() + "categories"; }
    public static String iviCatalogueUrl() { return KartinaApp.getMwIviRu() + "catalogue"; }
    public static String iviSeriesUrl() { return KartinaApp.getMwIviRu() + "series"; }
    public static String iviSearchUrl() { return KartinaApp.getMwIviRu() + "search"; }
    public static String iviFavoritesUrl() { return KartinaApp.getMwIviRu() + "favourites"; }
    public static String iviFavoriteAddUrl() { return KartinaApp.getMwIviRu() + "favourite_add"; }
    public static String iviFavoriteAddSeriesUrl() { return KartinaApp.getMwIviRu() + "favourite_add_series"; }
    public static String iviFavoriteRemoveUrl() { return KartinaApp.getMwIviRu() + "favourite_remove"; }
    public static String iviFavoriteRemoveSeriesUrl() { return KartinaApp.getMwIviRu() + "favourite_remove_series"; }
    public static String iviFavoriteCheckUrl() { return KartinaApp.getMwIviRu() + "favourite_check"; }
    public static String iviFavoriteCheckSeriesUrl() { return KartinaApp.getMwIviRu() + "favourite_check_series"; }

    /* ---- start endpoints ---- */

    public static String startLoginUrl() { return KartinaApp.getMwStartFm() + "login"; }
    /**
     * The same rule applies to the start base.
     */
    public static String startGenresUrl() { return KartinaApp.getMwStartFm() + "genres"; }
    public static String startSectionsUrl() { return KartinaApp.getMwStartFm() + "sections"; }
    public static String startGalleryUrl() { return KartinaApp.getMwStartFm() + "gallery"; }
    public static String startSearchUrl() { return KartinaApp.getMwStartFm() + "search"; }
    public static String startFilmsUrl() { return KartinaApp.getMwStartFm() + "films"; }
    public static String startSerialsUrl() { return KartinaApp.getMwStartFm() + "serials"; }

    public static String startGenreUrl(int genreId) {
        // For example, genreId 12 gives the start base + "genres/12".
        return KartinaApp.getMwStartFm() + "genres/" + genreId;
    }

    public static String startFavoritesUrl(String profileId) {
        // The id is inserted as it is, without encoding. A null id gives
        // "profiles/null/favorites".
        return KartinaApp.getMwStartFm() + "profiles/" + profileId + "/favorites";
    }

    /* ---- preferences (int keys are string resources naming the key) ---- */

    public static boolean getBoolean(int keyRes) {
        // This reads KartinaApp.getPreferences(), the store putBoolean writes, with unset keys as
        // false. getListNumber reads the default store instead.
        return KartinaApp.getPreferences().getBoolean(KartinaApp.getInstance().getString(keyRes), false);
    }

    public static void putBoolean(int keyRes, boolean value) {
        putBoolean(KartinaApp.getInstance().getString(keyRes), value);
    }

    /**
     * Reads the number a settings-screen list preference (its store is the preference screens'
     * default one) keeps as a string; 0 when unset.
     */
    public static int getListNumber(int keyRes) {
        String key = KartinaApp.getInstance().getString(keyRes);
        try {
            // The stored "3" gives 3. An unset key and any text that is not a whole number both
            // give 0.
            return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(KartinaApp.getInstance()).getString(key, "0"));
        } catch (NumberFormatException notNumber) {
            return 0;
        }
    }

    public static void putBoolean(String key, boolean value) {
        // apply writes to disk in the background. Readers of the same store see the new value at
        // once.
        KartinaApp.getPreferences().edit().putBoolean(key, value).apply();
    }

    public static void putString(String key, String value) {
        KartinaApp.getPreferences().edit().putString(key, value).apply();
    }

    /* ---- day keys "ddMMyy" and display formats ---- */

    /** Day key of a time given in seconds. */
    public static String dayKeyOfSeconds(long seconds) {
        // The long multiplication avoids int overflow: 1500000000 s becomes 1500000000000 ms.
        return dayKeyOfMillis(seconds * 1000L);
    }

    /** Day key of a time given in milliseconds. */
    public static String dayKeyOfMillis(long millis) {
        return dayKey(new Date(millis));
    }

    public static String dayKey(Date date) {
        // A new formatter is made per call because SimpleDateFormat is not thread-safe. The
        // device's default time zone decides the day, so the same instant can give another key in
        // another zone.
        return new SimpleDateFormat("ddMMyy", KartinaApp.getLocale()).format(date);
    }

    /** Millis at local midnight of a day key; the server time if the key does not parse. */
    public static long millisOfDayKey(String dayKey) {
        try {
            // The key parses to midnight in the device's default zone. The two-digit year is
            // placed within 80 years before and 20 after now. The NullPointerException catch
            // covers a null key.
            return new SimpleDateFormat("ddMMyy", KartinaApp.getLocale()).parse(dayKey).getTime();
        } catch (ParseException | NullPointerException e) {
            return ServerClock.getCurrentTimeMillis();
        }
    }

    /** Date label of a time given in milliseconds. */
    public static String dateLabel(long millis) {
        // Day and month names follow KartinaApp.getLocale(). The time zone is the device's.
        return new SimpleDateFormat("EEE, dd MMM", KartinaApp.getLocale()).format(new Date(millis));
    }

    /** Clock time of a time given in seconds. */
    public static String clockTime(long seconds) {
        // Shows a 24-hour clock in the device's zone. For example, 3600 s past a local midnight
        // gives "01:00".
        return new SimpleDateFormat("HH:mm", KartinaApp.getLocale()).format(new Date(seconds * 1000L));
    }

    /* ---- analytics ---- */

    public static void trackScreen(Section section) {
        Tracker tracker = KartinaApp.getInstance().getTracker();
        // With no tracker, nothing is sent and the call is silent.
        if (tracker != null) {
            // The screen name stays set on the tracker, so later hits from it carry this screen
            // too.
            tracker.setScreenName(section.name());
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    public static void trackEvent(Section section, AppEvent event) {
        Tracker tracker = KartinaApp.getInstance().getTracker();
        if (tracker != null) {
            tracker.send(new HitBuilders.EventBuilder().setCategory(section.name()).setAction(event.name()).build());
        }
    }

    /* ---- parent code and players ---- */

    /**
     * Parent-code gate: a protected channel, while the code is still to be asked, is handed to the
     * host (which shows the code dialog) and true is returned; otherwise false.
     */
    public static boolean askParentCode(ChannelPageHost host, Channel channel, SharedPreferences preferences) {
        // An unset "askParentCode" counts as true, so protected channels ask for the code until
        // the flag is stored as false.
        if (channel.isProtected() && preferences.getBoolean("askParentCode", true)) {
            host.onChannelSelected(channel);
            return true;
        }
        return false;
    }

    /**
     * Plays a channel URL: API errors are shown, a URL still marked "protected" asks for the code
     * again, otherwise the live player opens with the channel (its URL set) and the channel list.
     */
    public static void playChannel(ChannelPageHost host, ChannelUrl channelUrl, Channel channel, TVItem tvItem, KartinaTvRequest request) {
        // The framework fragment wins when both are set. When it is null, the support fragment
        // must not be null.
        boolean handled = host.getFragment() != null
                ? AppUtils.handleApiErrorFragment(host.getFragment(), channelUrl.getError(), request)
                : AppUtils.handleApiErrorSupportFragmentLayout(host.getSupportFragment(), channelUrl.getError(), request, null);
        // A true result means the error has already been shown, and nothing plays.
        if (handled) {
            return;
        }
        // This is a substring test: "protected" anywhere in the URL sends the channel back to the
        // code dialog.
        if (channelUrl.getUrl().contains("protected")) {
            host.onChannelSelected(channel);
            return;
        }
        // The URL is set before the channel goes into the intent, so the player's channel carries
        // it as well as the "url" extra.
        channel.setUrl(channelUrl.getUrl());
        Activity activity = activityOf(host);
        Intent intent = new Intent(activity, PlayerActivity.class);
        intent.putExtra("channel", channel);
        intent.putExtra("tvItem", tvItem);
        intent.putExtra("url", channelUrl.getUrl());
        activity.startActivity(intent);
    }

    /**
     * Plays a VOD URL (request may be null when the URL was built locally).
     */
    public static void playVod(Activity activity, ChannelUrl channelUrl, KartinaTvRequest request, String title) {
        // This handler ignores the request, so a null request is accepted. A true result means the
        // error has been shown and nothing plays.
        if (AppUtils.handleApiErrorActivity(activity, channelUrl.getError(), request)) {
            return;
        }
        Intent intent = new Intent(activity, PlayerVodActivity.class);
        intent.putExtra("url", channelUrl.getUrl());
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    /**
     * Plays an ivi video by its id.
     */
    public static void playIvi(Activity activity, int iviId, String title) {
        Intent intent = new Intent(activity, PlayerVodIviActivity.class);
        // The id is put as an int extra.
        intent.putExtra("id", iviId);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    /**
     * Opens a promo/entry URL in PromoActivity for a result; the entry status travels as the extra
     * "status", and comes back in the result.
     */
    public static void openPromo(ChannelPageHost host, String url, int status) {
        // Uri.parse does not validate the text. A null url throws NullPointerException here.
        Intent intent = new Intent(activityOf(host), PromoActivity.class).setData(Uri.parse(url));
        intent.putExtra("status", status);
        if (host.getFragment() != null) {
            // Request code 1 is used for both host kinds. The result comes back to this fragment's
            // onActivityResult.
            host.getFragment().startActivityForResult(intent, 1);
        } else {
            host.getSupportFragment().startActivityForResult(intent, 1);
        }
    }

    private static Activity activityOf(ChannelPageHost host) {
        // The same precedence as in playChannel, so every call uses one host fragment's activity.
        return host.getFragment() != null ? host.getFragment().getActivity() : host.getSupportFragment().getActivity();
    }
}
