/*
 * Gives screens one entry point to server data, local storage and Google Play subscriptions. An
 * instance wraps a BillingProcessor for subscription lookups. The static methods enqueue requests
 * through KartinaApp, with result and error listeners from this package, for channels, stream
 * URLs, settings, favourites and partner logins. Realm work goes through one static Realm that
 * getRealm reopens on demand; openRealm and closeRealm bracket its use. The bind methods fill
 * preference screens from the cached Settings and Account and attach change listeners.
 */
package tv.evrodor.callbacks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v14.preference.PreferenceFragment;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.preference.EditTextPreference;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.TwoStatePreference;
import android.widget.ProgressBar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;
import io.realm.Sort;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.kartina.mobile.israel.R;
import tv.evrodor.KartinaApp;
import tv.evrodor.activity.AccountActivity;
import tv.evrodor.common.OnPairSelectedListener;
import tv.evrodor.common.OnRefreshListener;
import tv.evrodor.config.AppHelper;
import tv.evrodor.config.AppUtils;
import tv.evrodor.entities.Channel;
import tv.evrodor.entities.FavoriteChannel;
import tv.evrodor.entities.FavoriteMggVideo;
import tv.evrodor.entities.FavoriteVideo;
import tv.evrodor.entities.Group;
import tv.evrodor.entities.MessageWrapper;
import tv.evrodor.entities.RealmString;
import tv.evrodor.entities.TVItem;
import tv.evrodor.entities.TVItemRealm;
import tv.evrodor.entities.Vod;
import tv.evrodor.entities.VodItem;
import tv.evrodor.entities.ivi.IviEntry;
import tv.evrodor.entities.ivi.IviGeo;
import tv.evrodor.entities.ivi.IviLogin;
import tv.evrodor.entities.login.Account;
import tv.evrodor.entities.login.AccountInfo;
import tv.evrodor.entities.login.BitrateItem;
import tv.evrodor.entities.login.ChannelUrl;
import tv.evrodor.entities.login.Server;
import tv.evrodor.entities.login.Settings;
import tv.evrodor.entities.login.StreamStandardItem;
import tv.evrodor.entities.realm.EpgItemRealm;
import tv.evrodor.entities.realm.EpgRealm;
import tv.evrodor.entities.start.StartLogin;
import tv.evrodor.entities.start.film.StartEntry;
import tv.evrodor.request.IviRequest;
import tv.evrodor.request.KartinaJsonRequest;
import tv.evrodor.request.KartinaTvRequest;
import tv.evrodor.tv.PreferencesTvActivity;

/**
 * Helper to access app data
 */
public class AppDataHelper {
	/**
	 * Built once in the constructor; getBillingSkus and getTransactionDetails both query through
	 * it.
	 */
	final com.anjlab.android.iab.v3.BillingProcessor billingProcessor;
	final Activity activity;
	final OnRefreshListener callback;
	/**
	 * One Realm instance shared by every static method below. getRealm reopens it when it is null
	 * or closed, and closeRealm releases it. By Realm's rules an instance belongs to the thread
	 * that opened it.
	 */
	private static Realm realm;

	public AppDataHelper(Activity activity, OnRefreshListener callback) {
		this.activity = activity;
		this.callback = callback;
		// An unavailable billing service only produces a toast; construction continues and the
		// processor is still created below.
		if (!com.anjlab.android.iab.v3.BillingProcessor.isIabServiceAvailable(this.activity)) {
			KartinaApp.showToast(this.activity
					.getString(R.string.billing_not_available));
		}
		// The license key and merchant id both come from string resources rather than code.
		String licenseKey = this.activity
				.getString(R.string.license_key);
		String merchantId = this.activity
				.getString(R.string.merchant_id);
		// BillingListener is handed this helper, giving it access to the stored activity and
		// callback.
		billingProcessor = new com.anjlab.android.iab.v3.BillingProcessor(this.activity, licenseKey, merchantId,
				new BillingListener(this));
	}

	/**
	 * Get available SKUs for subscription
	 *
	 * @return SKUs
	 */
	public final List<SkuDetails> getBillingSkus() {
		// The product ids are fixed here, so a new subscription product must be added to this list
		// before its listing is returned.
		ArrayList<String> skus = new ArrayList<>();
		skus.add("sub_7_days");
		skus.add("sub_30_days");
		skus.add("sub_3_months");
		return billingProcessor.getSubscriptionListingDetails(skus);
	}

	/**
	 * Get transaction from Google Play
	 *
	 * @param skuDetails - SKU about which info needed
	 * @return details
	 */
	public final TransactionDetails getTransactionDetails(final SkuDetails skuDetails) {
		// The lookup uses only the product id, so skuDetails must not be null.
		return billingProcessor.getSubscriptionTransactionDetails(skuDetails.productId);
	}

	/**
	 * Update channel list
	 *
	 * @param caller        - calling fragment
	 * @param callback      - callback to call after refresh
	 * @param swipeLayout   - layout to show/hide refreshing
	 * @param loadingSpiner - spiner to show/hide refreshing
	 */
	public static void loadChannels(final Fragment caller,
									final TVItemSelectListener callback,
									final SwipeRefreshLayout swipeLayout, final ProgressBar loadingSpiner) {
		// These are the same request parameters as in loadChannelsForActivity. Only the listeners
		// differ: here they also receive the swipe layout and the spinner.
		Map<String, String> params = new HashMap<>();
		params.put("icon", "7");
		final KartinaTvRequest<TVItem> request = new KartinaTvRequest<>(
                AppHelper.channelListUrl(),
				TVItem.class, params, new TvItemRefreshCallback(caller,
				swipeLayout, loadingSpiner, callback),
				new RefreshErrorListener(caller, swipeLayout,
						loadingSpiner));
		// Both channel loaders enqueue under the same "channels" tag.
		KartinaApp.getInstance().enqueueRequest(request, "channels");
	}

	/**
	 * Update channel list
	 *
	 * @param activity             - activity
	 * @param onPairSelectListener - listener to notify of channels load
	 */
	public static void loadChannelsForActivity(final Activity activity,
			final TVItemSelectListener onPairSelectListener) {
        // Failures are reported against the activity through ActivityErrorListener rather than a
        // fragment.
        Map<String, String> params = new HashMap<>();
        params.put("icon", "7");
		final KartinaTvRequest<TVItem> request = new KartinaTvRequest<>(AppHelper.channelListUrl(),
				TVItem.class,
				params,
				new TvItemCallback(activity, onPairSelectListener),
				new ActivityErrorListener(activity));
		KartinaApp.getInstance().enqueueRequest(request, "channels");
	}

    /**
     * Request the stream URL of one channel (with the stored parent code) for the player
     *
     * @param channelId - channel id
     * @param listener  - gets the ChannelUrl
     */
    public static void loadChannel(final int channelId, final KartinaTvRequest.KartinaTvResponseHandler<ChannelUrl> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("cid", String.valueOf(channelId));
        // The stored parent code is sent with every stream request, or an empty string when none
        // is saved. Errors are handed to SilentErrorListener, not to the caller's listener.
        params.put("protect_code", KartinaApp.getPreferences().getString("protectedPass", ""));
        KartinaApp.getInstance().enqueueRequest(new KartinaTvRequest<>(AppHelper.channelStreamUrl(),
                ChannelUrl.class, params, listener, new SilentErrorListener()), "get_channel_url");
    }

    /**
     * Request realm instance, also need to call {@link AppDataHelper#closeRealm()}
     */
    public static void openRealm() {
        // This replaces the shared instance without closing one already held, so each call should
        // be paired with closeRealm.
        realm = Realm.getDefaultInstance();
    }

    /**
     * Close realm instance, also need to call {@link AppDataHelper#openRealm()}
     */
    public static void closeRealm() {
        if (realm != null) {
            realm.close();
            // Clearing the field makes the next getRealm open a fresh instance.
            realm = null;
        }
    }

    /**
     * Save EPG in Realm
     *
     * @param epg EPG to save
     */
    public static void saveEpg(final EpgRealm epg) {
        realm = getRealm();
        // The transaction is synchronous, so findEpg can see the row as soon as this returns.
        realm.executeTransaction(new EpgSaveTransaction(epg));
    }

    /**
     * Get EPG from Realm
     *
     * @param channelId - channel id
     * @param dateEpg   - date of EPG
     * @return EPG object, stored in Realm, but not its copy, SO do not modify it! and please do not store
     */
    public static EpgRealm findEpg(final long channelId, final String dateEpg) {
        // Rows are keyed as channel id, a pipe, then the date, e.g. channel 12 gives "12|"
        // followed by dateEpg. A row modified more than 14400000 ms (4 hours) ago is skipped, so
        // stale data returns null just like missing data.
        return getRealm()
                .where(EpgRealm.class)
                .equalTo("idChannelDate", channelId + "|" + dateEpg)
                .greaterThan("modified", ServerClock.getCurrentTimeMillis() - 14400000L)
                .findFirst();
    }

    /**
     * This variant is asynchronous: the transaction runs on Realm's background thread with the
     * callback, and the method returns at once.
     */
    public static void findFavoriteChannel(final long channelId, final FavoriteChannelSelectListener callback) {
        realm = getRealm();
        realm.executeTransactionAsync(new FindFavoriteChannelTransaction(callback, channelId));
    }

    /**
     * This is the synchronous lookup; it returns the managed row or null.
     */
    public static FavoriteChannel findFavoriteChannel(final long id) {
        return getRealm()
                .where(FavoriteChannel.class)
                .equalTo("idChannel", id)
                .findFirst();
    }

    /**
     * Save favorite with date
     *
     * @param channelId - id of the channel, stored as a new favorite when channel is null
     * @param channel channel who added
     */
    public static void saveFavoriteChannel(final int channelId, final FavoriteChannel channel) {
        // The write is asynchronous, so findFavoriteChannel(long) called right after may not see
        // it yet.
        realm = getRealm();
        realm.executeTransactionAsync(new AddFavoriteChannelTransaction(channel, channelId));
    }

    public static void removeFavoriteChannel(FavoriteChannel fav) {
        realm = getRealm();
        // Removal is synchronous, so the row is gone when this returns.
        realm.executeTransaction(new RemoveFavoriteChannelTransaction(fav));
    }

    static void saveFavoriteMggVideos(ArrayList<VodItem> items) {
        realm = getRealm();
        // The whole favourite list is replaced asynchronously with items.
        realm.executeTransactionAsync(new ReplaceFavoriteMggVideosTransaction(items));
    }


    /**
     * This returns the managed row or null; the object is not a copy.
     */
    public static FavoriteMggVideo findFavoriteMggVideo(final long id) {
        return getRealm()
                .where(FavoriteMggVideo.class)
                .equalTo("idVideo", id)
                .findFirst();
    }

    public static void saveFavoriteMggVideo(final int videoId, final FavoriteMggVideo video) {
        realm = getRealm();
        // Single adds and removals of these videos are synchronous, unlike the list replace above.
        realm.executeTransaction(new AddFavoriteMggVideoTransaction(video, videoId));
    }

    public static void removeFavoriteMggVideo(final FavoriteMggVideo video) {
        realm = getRealm();
        realm.executeTransaction(new RemoveFavoriteMggVideoTransaction(video));
    }

    /**
     * Update favorite rows
     *
     * @param items VODs to replace favorites database
     */
    static void saveFavoriteVideos(ArrayList<VodItem> items) {
        realm = getRealm();
        // This is the asynchronous replace of the regular favourite videos with items.
        realm.executeTransactionAsync(new ReplaceFavoriteVideosTransaction(items));
    }


    /**
     * This returns the managed row or null; the object is not a copy.
     */
    public static FavoriteVideo findFavoriteVideo(final long id) {
        return getRealm()
                .where(FavoriteVideo.class)
                .equalTo("idVideo", id)
                .findFirst();
    }

    public static void saveFavoriteVideo(final int videoId, final FavoriteVideo video) {
        realm = getRealm();
        realm.executeTransaction(new AddFavoriteVideoTransaction(video, videoId));
    }

    public static void removeFavoriteVideo(final FavoriteVideo video) {
        realm = getRealm();
        realm.executeTransaction(new FavoriteVideoDeleteTransaction(video));
    }

    public static TVItemRealm findTvItemRealm() {
        // This returns only the first stored TVItemRealm row, or null when none is stored.
        return getRealm().where(TVItemRealm.class).findFirst();
    }

    public static RealmResults<FavoriteChannel> queryFavoriteChannels() {
        // The results are live, with the most recently added first.
        return getRealm().where(FavoriteChannel.class).sort("dateAdded", Sort.DESCENDING).findAll();
    }

    public static void saveTvItem(final TVItemRealm tvItem) {
        realm = getRealm();
        // The save is asynchronous, so findTvItemRealm may still return the old row just after.
        realm.executeTransactionAsync(new TvItemSaveTransaction(tvItem));
    }

    /**
     * Clear stale records from database
     */
    public static void clearStaleRecords() {
        realm = getRealm();
        // Both cleanup methods run asynchronously and return before any row is deleted.
        realm.executeTransactionAsync(new EpgCleanupTransaction());
    }

    /**
     * Clear all EPG-related records from database
     */
    public static void clearAllRecords() {
        realm = getRealm();
        realm.executeTransactionAsync(new EpgClearTransaction());
    }

    public static Channel findChannel(final int channelId) {
        // getRealm also assigns the shared field, so the realm used below is the instance this
        // query ran on.
        Channel channel = getRealm()
                .where(Channel.class)
                .equalTo("id", channelId)
                .findFirst();
        // Returns a detached copy from copyFromRealm, so callers can change it without an open write
        // transaction.
        if (channel != null) return realm.copyFromRealm(channel);
        return null;
    }

    public static Group getFavoriteGroup(final Context context) {
        Group group = getRealm()
                .where(Group.class)
                .equalTo("id", 0)
                .findFirst();
        // An existing favourite group (id 0) is returned as a detached copy.
        if (group != null) return realm.copyFromRealm(group);

        // When the group is missing, it is created with id 0 and the localized favourite name in a
        // synchronous transaction. copyFromRealm then detaches the stored row, so callers always
        // get an unmanaged Group.
        realm.beginTransaction();
        group = realm.copyFromRealm(realm.copyToRealmOrUpdate(new Group(0, context.getString(R.string.favorite_group))));
        realm.commitTransaction();
        return group;
    }

    private static Realm getRealm() {
        // The instance is opened lazily, covering both calls made before openRealm and calls made
        // after closeRealm.
        if (realm == null || realm.isClosed())
            realm = Realm.getDefaultInstance();
        return realm;
    }

    /**
     * Get info about current EPG item
     *
     * @param channel     - channel, where loading from
     * @param currentTime seconds fetched from server
     */
    public static boolean fillEpgInfo(final Channel channel, final long currentTime) {
        // A start of -1 tells fillEpgInfoRange to build its first window from currentTime.
        return fillEpgInfoRange(channel, -1, -1, currentTime);
    }

    /**
     * Walks a two-day window of cached EPG rows a day at a time until currentTime falls between
     * two programme starts. On a match it sets the channel's start, end and name and returns true.
     * The walk stops when a window has no fresh items.
     */
    private static boolean fillEpgInfoRange(final Channel channel, long dateStart, long dateEnd, final long currentTime) {
        EpgRealm epgFirst;
        while (true) {
            //Start with a window from current time, if none given
            if (dateStart == -1) {
                // For example, currentTime 1000 gives a window from 1000 to 87400 seconds, that
                // is, its day plus the next day.
                dateStart = currentTime;
                dateEnd = dateStart + 86400L;
            }

            // Each bound is turned into the day key used in the "id|day" row key.
            String requestDateStart = AppHelper.dayKeyOfSeconds(dateStart);
            String requestDateEnd = AppHelper.dayKeyOfSeconds(dateEnd);

            //Fetch rows from DB
            epgFirst = getRealm()
                    .where(EpgRealm.class)
                    .equalTo("idChannelDate", channel.getId() + "|" + requestDateStart)
                    .greaterThan("modified", ServerClock.getCurrentTimeMillis() - 43200000L)
                    .findFirst();
            // Rows modified more than 43200000 ms (12 hours) ago are skipped here, longer than the
            // 4 hours allowed in findEpg.
            EpgRealm epgSecond = getRealm()
                    .where(EpgRealm.class)
                    .equalTo("idChannelDate", channel.getId() + "|" + requestDateEnd)
                    .greaterThan("modified", ServerClock.getCurrentTimeMillis() - 43200000L)
                    .findFirst();

            //Convert rows to List
            List<EpgItemRealm> items = new ArrayList<>();
            // Items of the first day come before those of the second. The neighbour scan below
            // compares adjacent starts, so it relies on this combined list being in ascending
            // start order.
            if (epgFirst != null) items.addAll(epgFirst.getEpgItems());
            if (epgSecond != null) items.addAll(epgSecond.getEpgItems());

            if (!items.isEmpty()) {
                //Shift date window backward/forward according to where current time is
                if (currentTime < items.get(0).getUtStart()) {
                    // currentTime is before the earliest programme: the window moves back one day,
                    // with the old start becoming the new end.
                    dateEnd = dateStart;
                    dateStart -= 86400L;
                } else if (currentTime > items.get(items.size() - 1).getUtStart()) {
                    // currentTime is after the last programme's start: the window moves forward
                    // one day.
                    dateStart = dateEnd;
                    dateEnd = dateStart + 86400L;
                } else {
                    //Find appropriate EPG item
                    for (int i = 0; i < items.size() - 1; i++) {
                        EpgItemRealm first = items.get(i);
                        EpgItemRealm second = items.get(i + 1);
                        if (currentTime >= first.getUtStart() && currentTime < second.getUtStart()) {
                            channel.setEpgStart(first.getUtStart());
                            channel.setEpgEnd(second.getUtStart());
                            channel.setEpgProgname(first.getProgramName());
                            return true;
                        }
                    }
                    // A time equal to the last item's start matches no pair, so the method falls
                    // through and returns false.
                    break;
                }
            } else break;
        }

        // epgFirst here comes from the last window tried. If that row exists but has no items, the
        // channel gets a zero-length slot at the current server time and an empty programme name.
        if (epgFirst != null && epgFirst.getEpgItems().isEmpty()) {
            final long timeStamp = ServerClock.getCurrentTimeSeconds();
            channel.setEpgStart(timeStamp);
            channel.setEpgEnd(timeStamp);
            channel.setEpgProgname("");
        }

        // When no fresh rows were found at all, the channel is left unchanged and the result is
        // false.
        return false;
    }

    //Save entities in Realm
    public static void saveAccount(final Account account) {
        // The account is set in memory first, so later code can read it while the Realm write is
        // still pending.
        KartinaApp.setAccount(account);
        // Uses a fresh instance rather than the shared field, closed once the transaction is handed on.
        Realm saveRealm = Realm.getDefaultInstance();
        saveRealm.executeTransactionAsync(new AccountSaveTransaction(account));
        saveRealm.close();
    }

    public static void loadFavorites(final Activity activity) {
        // The first page of up to 100 items is requested. The same parameters serve both favourite
        // requests.
        Map<String, String> params = new HashMap<>();
        params.put("page", "1");
        params.put("nums", "100");
        final KartinaTvRequest<Vod> favRequest = new KartinaTvRequest<>(
                AppHelper.vodFavoritesUrl(), Vod.class, params,
                new FavoriteVideosCallback(activity),
                new SilentErrorListener());
        // Each favourite list has its own tag and callback, and both ignore errors silently.
        KartinaApp.getInstance().enqueueRequest(favRequest, "fav_list");
        final KartinaTvRequest<Vod> mggRequest = new KartinaTvRequest<>(
                AppHelper.megogoFavoritesUrl(), Vod.class, params,
                new FavoriteMggVideosCallback(activity),
                new SilentErrorListener());
        KartinaApp.getInstance().enqueueRequest(mggRequest, "fav_mgg_list");
    }

    public static void bindStreamSettings(final PreferenceFragment prefsFragment, final boolean auto) {
        Settings settings = KartinaApp.getSettings();
        // Without cached settings, it requests them with show set to true and binds nothing now.
        if (settings == null) {
            loadSettings(prefsFragment, true);
        } else {
            //stream standards
            ListPreference streamStandardPref = (ListPreference) prefsFragment.findPreference(prefsFragment.getString(R.string.stream_standard_key));
            // Each of the four lists below is bound the same way. Values and titles go into
            // parallel arrays. The entry whose value matches the current setting, ignoring case,
            // becomes the preference's value and summary. If none matches, both keep what they
            // already had.
            RealmList<StreamStandardItem> availableStandards = settings.getStreamStandard().getList();
            String[] availableStandardsValues = new String[availableStandards.size()];
            String[] availableStandardsTitles = new String[availableStandards.size()];
            for (int x = 0; x < availableStandards.size(); x++) {
                availableStandardsValues[x] = availableStandards.get(x).getValue();
                availableStandardsTitles[x] = availableStandards.get(x).getTitle();
                if (availableStandardsValues[x]
                        .equalsIgnoreCase(settings
                                .getStreamStandard().getValue())) {
                    // If several entries match, the last one wins, since the loop does not stop
                    // early.
                    streamStandardPref.setValue(availableStandardsValues[x]);
                    streamStandardPref.setSummary(availableStandardsTitles[x]);
                }
            }
            streamStandardPref.setEntryValues(availableStandardsValues);
            streamStandardPref.setEntries(availableStandardsTitles);
            streamStandardPref
                    .setOnPreferenceChangeListener(new StreamStandardPrefListener(streamStandardPref, prefsFragment));

            //stream servers
            ListPreference streamServerPref = (ListPreference) prefsFragment.findPreference(prefsFragment.getString(R.string.stream_server_key));
            RealmList<Server> servers = settings.getStreamServer()
                    .getList();
            String[] availableServersValues = new String[servers.size()];
            String[] availableServersTitles = new String[servers.size()];
            for (int x = 0; x < servers.size(); x++) {
                // Server entries use the IP as the stored value and the description as the label
                // shown.
                availableServersValues[x] = servers.get(x).getIp();
                availableServersTitles[x] = servers.get(x).getDescription();
                if (availableServersValues[x]
                        .equalsIgnoreCase(settings
                                .getStreamServer()
                                .getValue())) {
                    streamServerPref.setValue(availableServersValues[x]);
                    streamServerPref.setSummary(availableServersTitles[x]);
                }
            }
            streamServerPref.setEntryValues(availableServersValues);
            streamServerPref.setEntries(availableServersTitles);
            streamServerPref
                    .setOnPreferenceChangeListener(new StreamServerPrefListener(streamServerPref, prefsFragment));

            // Time Shift
            ListPreference timeShiftPref = (ListPreference) prefsFragment.findPreference(prefsFragment.getString(R.string.time_shift_key));
            RealmList<RealmString> timeShiftList = settings.getTimeShift()
                    .getList();
            String[] availableTimeShiftValues = new String[timeShiftList.size()];
            // The titles array is the same array object as the values, so time shift entries show
            // their raw values as labels.
            String[] availableTimeShiftTitles = availableTimeShiftValues;
            for (int x = 0; x < timeShiftList.size(); x++) {
                availableTimeShiftValues[x] = timeShiftList.get(x).getValue();
                if (availableTimeShiftValues[x]
                        .equalsIgnoreCase(settings
                                .getTimeShift()
                                .getValue())) {
                    timeShiftPref.setValue(availableTimeShiftValues[x]);
                    timeShiftPref.setSummary(availableTimeShiftTitles[x]);
                }
            }
            timeShiftPref.setEntryValues(availableTimeShiftValues);
            timeShiftPref.setEntries(availableTimeShiftTitles);
            timeShiftPref
                    .setOnPreferenceChangeListener(new TimeshiftPrefListener(timeShiftPref, prefsFragment));

            // Bitrate
            ListPreference bitratePref = (ListPreference) prefsFragment.findPreference(prefsFragment.getString(R.string.bitrate_key));
            // Bitrate options come from getItems, while the other three lists use getList.
            RealmList<BitrateItem> formatsList = settings
                    .getBitrate()
                    .getItems();
            String[] availableFormatsValues = new String[formatsList.size()];
            String[] availableFormatsTitles = new String[formatsList.size()];
            for (int x = 0; x < formatsList.size(); x++) {
                availableFormatsValues[x] = formatsList.get(x).getValue();
                availableFormatsTitles[x] = formatsList.get(x).getTitle();
                if (availableFormatsValues[x]
                        .equalsIgnoreCase(settings
                                .getBitrate()
                                .getValue())) {
                    bitratePref.setValue(availableFormatsValues[x]);
                    bitratePref.setSummary(availableFormatsTitles[x]);
                }
            }
            bitratePref.setEntryValues(availableFormatsValues);
            bitratePref.setEntries(availableFormatsTitles);
            bitratePref
                    .setOnPreferenceChangeListener(new BitratePrefListener(bitratePref, prefsFragment));
        }
    }

    public static void bindParentMode(final PreferenceFragment prefsFragment) {
        ListPreference lPref = (ListPreference) prefsFragment.findPreference(prefsFragment.getString(R.string.parent_mode_key));
        // The summary shows the label of the current entry; ParentCodeResetListener handles
        // changes.
        lPref.setSummary(lPref.getEntry());
        lPref.setOnPreferenceChangeListener(new ParentCodeResetListener(prefsFragment, lPref));

        // Both parent-code listeners share this two-slot array. changeParentCode reads the old
        // code at index 0 and the new code at index 1.
        final String[] codes = new String[2];

        EditTextPreference parentCode2 = (EditTextPreference) prefsFragment.findPreference(prefsFragment.getString(R.string.dumb_parent_key));
        parentCode2.setOnPreferenceChangeListener(new NewParentCodeListener(codes, prefsFragment));
        // The second code field stays hidden; DelayedPrefChangeListener receives it together with
        // codes.
        parentCode2.setVisible(false);

        EditTextPreference parentCode = (EditTextPreference) prefsFragment.findPreference(prefsFragment.getString(R.string.change_parent_code_key));
        parentCode.setOnPreferenceChangeListener(new DelayedPrefChangeListener(codes, prefsFragment, parentCode2));
    }

    public static void bindPlayerPreferences(final PreferenceFragment prefsFragment) {
        ListPreference lPref = (ListPreference) prefsFragment.findPreference(prefsFragment.getString(R.string.player_chosen_key));
        lPref.setSummary(lPref.getEntry());
        lPref.setOnPreferenceChangeListener(new ListPrefChangeListener(lPref));

        TwoStatePreference tvUiPref = (TwoStatePreference) prefsFragment.findPreference(prefsFragment.getString(R.string.tv_ui_key));
        // The switch shows whether this screen runs inside PreferencesTvActivity, not a stored
        // value.
        tvUiPref.setChecked(prefsFragment.getActivity() instanceof PreferencesTvActivity);
        tvUiPref.setOnPreferenceChangeListener(new TvUiPrefListener(prefsFragment));
    }

    public static void bindAccountSummary(final PreferenceFragment prefsFragment) {
        // A logged-in account is required, since the account and its info are used without null
        // checks.
        AccountInfo accountInfo = KartinaApp.getAccount().getAccountInfo();
        final Preference accName = prefsFragment.findPreference(prefsFragment.getString(R.string.account_key));
        accName.setSummary(accountInfo.getLogin());

        final Preference accPass = prefsFragment.findPreference(prefsFragment.getString(R.string.password_key));
        accPass.setSummary(Account.getPassword());

        final Preference accPacket = prefsFragment.findPreference(prefsFragment.getString(R.string.packet_key));
        accPacket.setSummary(accountInfo.getPacketName());

        final Preference accExpire = prefsFragment.findPreference(prefsFragment.getString(R.string.expiration_key));
        // The packet expiry is in seconds and is multiplied by 1000 for Date, e.g. 1500000000
        // becomes 1500000000000 ms. It is formatted with the app locale.
        final String expirationTimestamp = new SimpleDateFormat("EEE dd MMM yyyy, HH:mm", KartinaApp.getLocale())
                .format(new Date(accountInfo.getPacketExpire() * 1000L));
        accExpire.setSummary(expirationTimestamp);

        final Preference deviceSerial = prefsFragment.findPreference(prefsFragment.getString(R.string.serial_key));
        deviceSerial.setSummary(AppUtils.getAndroidId());
    }

    public static void loadSettings(final android.app.Fragment prefsFragment, final boolean show) {
        final Map<String, String> params = new HashMap<>();
        // The request asks for every setting at once (var=all) in the app's language.
        params.put("lang", AppUtils.getLanguageCode());
        params.put("var", "all");

        final KartinaTvRequest<Account> request = new KartinaTvRequest<>(AppHelper.settingsUrl(),
                Account.class,
                params,
                new AccountResponseListener(prefsFragment, show),
                null);
        KartinaApp.getInstance().enqueueRequest(request, "get_settings");
    }

    public static void logout(final android.app.Fragment prefsFragment) {
        final SharedPreferences.Editor editor = KartinaApp.getPreferences().edit();
        // Setting the logout flag and turning auto-login off keeps the login screen from signing
        // in again on its own. apply writes asynchronously.
        editor.putBoolean(prefsFragment.getString(R.string.logout_key), true);
        editor.putBoolean(prefsFragment.getString(R.string.auto_in_key), false);
        editor.apply();
        Intent intent = new Intent(prefsFragment.getActivity(), AccountActivity.class);
        // Together these flags clear the existing task, so AccountActivity becomes its only
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        prefsFragment.getActivity().startActivity(intent);
    }

    static void saveSetting(final PreferenceFragment prefsFragment, final String name, final String value) {
        final Map<String, String> params = new HashMap<>();
        params.put("var", name);
        // The setting name and value travel as var and val; SettingSaveResponseListener is given
        // the name.
        params.put("val", value);
        params.put("lang", AppUtils.getLanguageCode());
        final KartinaTvRequest<MessageWrapper> request = new KartinaTvRequest<>(
                AppHelper.settingsSetUrl(),
                MessageWrapper.class,
                params,
                new SettingSaveResponseListener(prefsFragment, name),
                new FragmentErrorListener(prefsFragment));
        KartinaApp.getInstance().enqueueRequest(request, "set_settings");
        // The channel reload flag is set as soon as the request is queued, whatever the server
        // answers.
        AppHelper.putBoolean(R.string.channels_reload, true);
    }

    /**
     * @param codes - old code and new code
     */
    static void changeParentCode(final android.app.Fragment prefsFragment, final String[] codes) {
        final Map<String, String> params = new HashMap<>();
        params.put("var", "pcode");
        params.put("old_code", codes[0]);
        params.put("new_code", codes[1]);
        // The new code is sent twice, once as the code and once as its confirmation.
        params.put("confirm_code", codes[1]);
        final KartinaTvRequest<MessageWrapper> request = new KartinaTvRequest<>(
                AppHelper.settingsSetUrl(),
                MessageWrapper.class,
                params,
                new PasswordChangeResponseListener(prefsFragment),
                new NotRespErrorListener());
        KartinaApp.getInstance().enqueueRequest(request, "set_new_password");
    }

    public static void loadIviEntry(Activity activity, final OnPairSelectedListener onPairSelectListener) {
        final KartinaTvRequest<IviEntry> request = new KartinaTvRequest<>(
                AppHelper.iviEntryUrl(),
                IviEntry.class,
                null,
                new IviEntryCallback(activity, onPairSelectListener),
                new ActivityErrorListener(activity));
        // A 30000 ms timeout with zero retries and a zero backoff multiplier allows exactly one
        // attempt.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 0.0F));
        KartinaApp.getInstance().enqueueRequest(request, "ivi_entry");
    }

    public static void loadStartEntry(final Activity activity, final OnPairSelectedListener onPairSelectListener) {
        final KartinaTvRequest<StartEntry> request = new KartinaTvRequest<>(
                AppHelper.startEntryUrl(),
                StartEntry.class,
                null,
                new StartEntryCallback(activity, onPairSelectListener),
                new ActivityErrorListener(activity));
        // This reuses the "ivi_entry" tag of loadIviEntry and keeps the default retry policy.
        KartinaApp.getInstance().enqueueRequest(request, "ivi_entry");
    }

    public static void loadIviLogin() {
        final Map<String, String> params = new HashMap<>();
        params.put("app_version", KartinaApp.getInstance().getString(R.string.ivi_app_version));
        // The app version comes from resources, and the user agent is always "android".
        params.put("user_agent", "android");
        IviRequest<IviGeo> request = new IviRequest<>(params,
                AppHelper.iviGeoUrl(), IviGeo.class, new IviGeoCallback(), new SilentErrorListener());
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 0.0F));
        KartinaApp.getInstance().enqueueRequest(request, "ivi_login");
    }

    static void loginIvi(final Activity activity, final IviEntry entry, final OnPairSelectedListener onPairSelectListener) {
        final Map<String, String> params = new HashMap<>();
        // The entry's IVI id is sent as the verimatrix parameter.
        params.put("verimatrix", entry.getIviId());
        IviRequest<IviLogin> request = new IviRequest<>(AppHelper.iviLoginUrl(),
                IviLogin.class, params, new IviLoginCallback(activity, onPairSelectListener, entry),
                new ActivityErrorListener(activity));
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 0.0F));
        KartinaApp.getInstance().enqueueRequest(request, "ivi_login");
    }

    static void loginStart(final Activity activity, final StartEntry entry, final OnPairSelectedListener onPairSelectListener) {
        final Map<String, String> params = new HashMap<>();
        params.put("kartina_id", entry.getKartinaId());
        params.put("apikey", entry.getApiKey());
        // This is a POST carrying the entry's kartina_id and apikey as parameters.
        KartinaJsonRequest<StartLogin> request = new KartinaJsonRequest<>(Request.Method.POST,
                AppHelper.startLoginUrl(), StartLogin.class, params,
                new StartLoginCallback(activity, entry, onPairSelectListener),
                new ActivityErrorListener(activity));
        // This uses the "ivi_login" tag as well.
        KartinaApp.getInstance().enqueueRequest(request, "ivi_login");
    }
}
