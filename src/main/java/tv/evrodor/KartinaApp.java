/*
 * Registers the running application as a process-wide singleton and, in onCreate, decides TV mode
 * from build flags, builds a player user-agent and sets the default Realm configuration. Static
 * accessors then serve shared state from that instance: lazily opened preferences, an Account
 * copied out of Realm and cached, resource-based layout flags, an analytics tracker, a Volley
 * request queue and ExoPlayer data source factories. Many helpers dereference the instance or the
 * user-agent, so they depend on onCreate having run first.
 */
package tv.evrodor;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.content.res.Resources;
import tv.evrodor.config.AppHelper;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.Locale;

import tv.kartina.mobile.israel.R;
import tv.evrodor.config.BuildFlags;
import tv.evrodor.db.migration.SchemaMigration;
import tv.evrodor.entities.login.Account;
import tv.evrodor.entities.login.Settings;

public class KartinaApp extends Application {

	/* ---- CLASS ---- */

	private static String userAgent;


	private static SharedPreferences preferences;
	private static boolean tvMode;
	/**
	 * Cached account; while it is null, getAccount queries Realm again on every call until a
	 * stored account is found or setAccount supplies one.
	 */
	private static Account account;


	/**
	 * Replaces the cached account; passing null makes the next getAccount reload it from Realm.
	 */
	public static void setAccount(Account account) {
		KartinaApp.account = account;
	}


	/* ---- INSTANCE ---- */

	private static KartinaApp instance;
	private Tracker tracker;
	private RequestQueue requestQueue;


	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// TV mode holds when tvBuild is set or when mobileBuild is not, so a build with both flags
		// false still runs in TV mode.
		tvMode = BuildFlags.tvBuild || !BuildFlags.mobileBuild;
		userAgent = Util.getUserAgent(this, "KartinaTV");
		android.support.multidex.MultiDex.install(this);

		Realm.init(this);

		// Realm applies SchemaMigration when an existing database was written with a schema
		// version lower than 5.
		RealmConfiguration config = new RealmConfiguration.Builder().schemaVersion(5L).migration(new SchemaMigration()).build();
		Realm.setDefaultConfiguration(config);
	}

	public static KartinaApp getInstance() {
		return instance;
	}


	/**
	 * Synchronized so concurrent first callers create at most one tracker; if creation throws, a
	 * warning is logged, null is returned and a later call tries again.
	 */
	public final synchronized Tracker getTracker() {
		if (tracker == null) {
			try {
				GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
				tracker = analytics.newTracker(getString(R.string.analytics_id));
				tracker.enableAdvertisingIdCollection(true);

			} catch (Exception e) {
				Log.w("KartinaTV", "GA is not available");
			}
		}
		return tracker;
	}


	public static SharedPreferences getPreferences() {
		if (preferences == null) {
			// Opened on first use, which needs onCreate to have set the instance.
			preferences = instance.getSharedPreferences("KartinaTV", MODE_PRIVATE);
		}
		return preferences;
	}


	public static Resources getAppResources() {
		return instance.getResources();
	}

	public static Account getAccount() {
		if (account == null) {
			Realm realm = Realm.getDefaultInstance();
			Account stored = realm.where(Account.class).findFirst();
			// copyFromRealm detaches the object so it stays readable after the realm is closed on
			// the next line.
			Account managed = stored == null ? null : realm.copyFromRealm(stored);
			realm.close();
			account = managed;
		}

		return account;
	}

	public static Settings getSettings() {
		Account a = getAccount();
		return a != null ? a.getSettings() : null;
	}


	public static boolean isTabletOrTv() {
		return isTablet() || isTvUi();
	}

	public static boolean isTablet() {
		return (instance != null && instance.getResources().getBoolean(R.bool.is_tablet));
	}

	public static boolean isPortrait() {
		return (instance != null && instance.getResources().getBoolean(R.bool.is_port));
	}


	public static Locale getLocale() {
		return Locale.getDefault();
	}


	public static boolean isTvUi() {
		// TV UI is on either from the build-derived mode or when AppHelper returns true for
		// tv_ui_key.
		return tvMode || AppHelper.getBoolean(R.string.tv_ui_key);
	}


	public static void showSnackbar(final Activity activity, String msg) {
		// Only an AppCompatActivity gets a snackbar on its content view; any other activity, or
		// null, falls back to a long toast.
		if (activity instanceof AppCompatActivity) {
			View view = activity.findViewById(android.R.id.content);
			Snackbar snackbar = Snackbar.make(view, msg, Snackbar.LENGTH_LONG);
			View snackbarView = snackbar.getView();
			snackbarView.setBackgroundColor(activity.getResources().getColor(R.color.item_common_selected));
			// The empty listener gives the snackbar an OK button whose tap only dismisses it.
			snackbar.setAction(instance.getString(R.string.ok), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			}).show();
		} else {
			showToast(msg);
		}
	}

	public static void showToast(String msg) {
		Toast.makeText(instance, msg, Toast.LENGTH_LONG).show();
	}


	public static String getMwDefault() {
		return getInstance().getString(R.string.mw_default);
	}

	public static String getMwIviRu() {
		return getInstance().getString(R.string.mw_ivi_ru);
	}

	public static String getMwStartFm() {
		return getInstance().getString(R.string.mw_start_fm);
	}


	public static HttpDataSource.Factory createHttpDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
		// Uses the user-agent built in onCreate, so it is null if called earlier.
		return new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter);
	}

	public final DataSource.Factory createDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
		// The HTTP factory is passed in for network URIs, while the default factory handles other
		// URI schemes itself.
		return new DefaultDataSourceFactory(this, bandwidthMeter, createHttpDataSourceFactory(bandwidthMeter));
	}


	public final <T> void enqueueRequest(Request<T> request, String tag) {
		// A null or empty tag becomes "KartinaTV", so every queued request carries a tag for later
		// cancellation by tag.
		request.setTag(TextUtils.isEmpty(tag) ? "KartinaTV" : tag);

		// The queue is built on the first enqueue and reused for all later requests.
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(getApplicationContext());
		}

		requestQueue.add(request);
	}

}
