/*
 * Static helpers built around one display path. Each API-error wrapper resolves its activity,
 * framework fragment or support fragment to an Activity and calls handleErrorWithViews; a null
 * fragment gives a null activity. Each network-error wrapper does the same through
 * showVolleyErrorWithViews. Both paths first stop the optional refresh spinner and progress bar,
 * then hand a message to show, which uses a snackbar on a live activity and a toast otherwise. API
 * errors show the reply's own message, or not_resp when it is empty; network failures show
 * not_resp. The identity and duration helpers share no state with the error path.
 */
package tv.evrodor.config;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ProgressBar;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.util.Locale;

import tv.kartina.mobile.israel.R;
import tv.evrodor.KartinaApp;
import tv.evrodor.entities.Error;

/**
 * App-wide helpers: device and app identity, durations, and the display of API errors (an Error in
 * a reply) and network errors (a VolleyError). The error handlers return true when there was an
 * error, which they have then shown.
 */
public final class AppUtils {

    /**
     * No instances are made: every member is static.
     */
    private AppUtils() {
    }

    /* ---- identity ---- */

    /** The device's Android id ("" where the device has none, as request parameters take no null). */
    public static String getAndroidId() {
        String id = Settings.Secure.getString(KartinaApp.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getLanguageCode() {
        return KartinaApp.getLocale().getLanguage();
    }

    /** The app's version name and version code. */
    public static Pair<String, String> getAppVersion(Context context) {
        try {
            // Flag 0 asks for no extra package data. String.valueOf turns a null versionName into
            // the text "null", so the pair never holds null.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return new Pair<>(String.valueOf(info.versionName), String.valueOf(info.versionCode));
        } catch (PackageManager.NameNotFoundException e) {
            // Used when the package lookup fails: an empty version name and version code "0".
            return new Pair<>("", "0");
        }
    }

    /** Signed duration text, e.g. "-01:30" or "1:02:03". */
    public static String formatDuration(long millis) {
        // Worked example: -90500 ms gives 90 s (integer division drops the half second) with sign
        // "-", which is below an hour, so the result is "-01:30".
        long seconds = Math.abs(millis) / 1000;
        String sign = millis < 0 ? "-" : "";
        if (seconds >= 3600) {
            // Hours are neither padded nor wrapped at a day: 3723 s gives "1:02:03", and 90000 s
            // gives "25:00:00".
            return String.format(Locale.US, "%s%d:%02d:%02d", sign, seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        // Below an hour the minutes stay at 59 or less and are padded to two digits, e.g. 5 s
        // gives "00:05".
        return String.format(Locale.US, "%s%02d:%02d", sign, seconds / 60, seconds % 60);
    }

    /* ---- API errors ---- */

    public static boolean handleApiErrorActivity(Activity activity, Error error, Request<?> request) {
        return handleErrorWithViews(activity, error, null, null);
    }

    public static boolean handleApiErrorFragment(android.app.Fragment fragment, Error error, Request<?> request) {
        return handleErrorFragment(fragment, error);
    }

    public static boolean handleApiErrorSupportFragmentLayout(android.support.v4.app.Fragment fragment, Error error,
                                                              Request<?> request, SwipeRefreshLayout refreshLayout) {
        return handleErrorSupportFragmentViews(fragment, error, refreshLayout, null);
    }

    public static boolean handleApiErrorSupportFragmentViews(android.support.v4.app.Fragment fragment, Error error,
                                                             Request<?> request, SwipeRefreshLayout refreshLayout,
                                                             ProgressBar progressBar) {
        return handleErrorSupportFragmentViews(fragment, error, refreshLayout, progressBar);
    }

    public static boolean handleError(Activity activity, Error error) {
        return handleErrorWithViews(activity, error, null, null);
    }

    public static boolean handleErrorFragment(android.app.Fragment fragment, Error error) {
        // A fragment that is null, or detached so that getActivity returns null, leads to the
        // toast branch in show.
        return handleErrorWithViews(fragment == null ? null : fragment.getActivity(), error, null, null);
    }

    public static boolean handleErrorSupportFragmentViews(android.support.v4.app.Fragment fragment, Error error,
                                                          SwipeRefreshLayout refreshLayout, ProgressBar progressBar) {
        return handleErrorWithViews(fragment == null ? null : fragment.getActivity(), error, refreshLayout, progressBar);
    }

    public static boolean handleErrorWithViews(Activity activity, Error error, SwipeRefreshLayout refreshLayout,
                                               ProgressBar progressBar) {
        // The reply has come either way: the loading views stop (callers pass a null error for just that).
        stopViews(refreshLayout, progressBar);
        // A null error means the reply succeeded. The views are still stopped, and false tells the
        // caller to go on with the reply.
        if (error == null) {
            return false;
        }
        String message = error.getMessage();
        // A null or empty server message falls back to the generic not_resp text, so the user
        // never sees a blank notice.
        show(activity, TextUtils.isEmpty(message) ? KartinaApp.getInstance().getString(R.string.not_resp) : message);
        // True tells the caller the error has been shown and the reply should not be used further.
        return true;
    }

    /* ---- network errors ---- */

    public static void handleError(Activity activity, VolleyError error) {
        showVolleyErrorWithViews(activity, error, null, null);
    }

    public static void showVolleyError(Activity activity, VolleyError error) {
        showVolleyErrorWithViews(activity, error, null, null);
    }

    public static void showVolleyErrorFragment(android.app.Fragment fragment, VolleyError error) {
        showVolleyErrorWithViews(fragment == null ? null : fragment.getActivity(), error, null, null);
    }

    public static void showVolleyErrorFragment(android.support.v4.app.Fragment fragment, VolleyError error) {
        showVolleyErrorWithViews(fragment == null ? null : fragment.getActivity(), error, null, null);
    }

    public static void showVolleyErrorSupportFragmentLayout(android.support.v4.app.Fragment fragment, VolleyError error,
                                                            SwipeRefreshLayout refreshLayout) {
        showVolleyErrorWithViews(fragment == null ? null : fragment.getActivity(), error, refreshLayout, null);
    }

    public static void showVolleyErrorSupportFragmentViews(android.support.v4.app.Fragment fragment, VolleyError error,
                                                           SwipeRefreshLayout refreshLayout, ProgressBar progressBar) {
        showVolleyErrorWithViews(fragment == null ? null : fragment.getActivity(), error, refreshLayout, progressBar);
    }

    /** A network failure shows not_resp. */
    public static void showVolleyErrorWithViews(Activity activity, VolleyError error, SwipeRefreshLayout refreshLayout,
                                                ProgressBar progressBar) {
        stopViews(refreshLayout, progressBar);
        // The VolleyError itself is not inspected, so every kind of network failure shows the same
        // not_resp text.
        show(activity, KartinaApp.getInstance().getString(R.string.not_resp));
    }

    private static void stopViews(SwipeRefreshLayout refreshLayout, ProgressBar progressBar) {
        // Each view is optional and skipped when null, so callers without a spinner or progress
        // bar pass null.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /** A snackbar on the activity; a toast when there is none (detached fragment). */
    private static void show(Activity activity, String message) {
        // A finishing activity is treated like a missing one and gets an application toast,
        // because a snackbar shown on it would not stay on screen.
        if (activity == null || activity.isFinishing()) {
            KartinaApp.showToast(message);
        } else {
            KartinaApp.showSnackbar(activity, message);
        }
    }
}
