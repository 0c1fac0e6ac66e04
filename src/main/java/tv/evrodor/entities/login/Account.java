/*
 * Maps a login response onto an object Realm can store, and keeps the credentials and session
 * values later requests need in the app's SharedPreferences. saveAccountData stores login, pass,
 * sid and sidName. getLoginParams and getLoginAndPass read those values back as request
 * parameters. clearSession removes only sid and sidName, so the stored login and password remain.
 * setStartData feeds getStartSid, getStartProfileId and hasStartSub in the same way, and every
 * write is committed asynchronously through apply.
 */
package tv.evrodor.entities.login;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;

import java.util.HashMap;

import tv.kartina.mobile.israel.R;
import tv.evrodor.KartinaApp;
import tv.evrodor.config.AppUtils;
import tv.evrodor.entities.Error;
import tv.evrodor.entities.start.StartLogin;

public class Account extends RealmObject {

    private int id;

	@SerializedName("geo") private Geo geo;

    @Ignore @SerializedName("error") private Error error;

    @SerializedName("account") private AccountInfo accountInfo;

    @SerializedName("sid") private String sid;

    @SerializedName("sid_name") private String sidName;

    @SerializedName("services") private Services services;

    @SerializedName("settings") private Settings settings;

    public String getSid() {
        return sid;
    }

    public String getSidName() {
        return sidName;
    }

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    public Services getServices() {
        return services;
    }

    public Settings getSettings() {
        return settings;
    }

    public Error getError() {
        return error;
    }

    public static String getIviSid() {
        // Returns an empty string until setIviData has stored a value.
        return KartinaApp.getPreferences().getString("iviSid", "");
    }

    public static String getIviAppVersion() {
        // Falls back to the bundled ivi_app_version string resource when setIviAppVersion has
        // never been called.
        return KartinaApp.getPreferences().getString("app_version", KartinaApp.getInstance().getString(R.string.ivi_app_version));
    }

    public static HashMap<String, String> getStartSid() {
        SharedPreferences prefs = KartinaApp.getPreferences();
        HashMap<String, String> params = new HashMap<>();

        String auth_token = prefs.getString("auth_token", "");
        String apikey = prefs.getString("apikey", "");
        String deviceId = AppUtils.getAndroidId();

        // Both values must be non-empty for either to be sent; if only one is stored, the map
        // holds just device_id.
        if (!TextUtils.isEmpty(auth_token) && !TextUtils.isEmpty(apikey)) {
            params.put("auth_token", KartinaApp.getPreferences().getString("auth_token", ""));
            params.put("apikey", KartinaApp.getPreferences().getString("apikey", ""));
        }

        params.put("device_id", deviceId);

        return params;
    }

    public void setSettings(Settings settings) {
        this.settings = settings;
    }

    public static void setIviData(String iviSid) {
        SharedPreferences.Editor editor = KartinaApp.getPreferences().edit();
        editor.putString("iviSid", iviSid);
        editor.apply();
    }

    public static void setIviAppVersion(int appVersion) {
        SharedPreferences.Editor editor = KartinaApp.getPreferences().edit();
        // Stored as a string so getIviAppVersion can read it with the same getString call it uses
        // for the resource default.
        editor.putString("app_version", String.valueOf(appVersion));
        editor.apply();
    }

    public static void setStartData(StartLogin startLogin, String apiKey) {
        SharedPreferences.Editor editor = KartinaApp.getPreferences().edit();
        editor.putString("auth_token", startLogin.getAuthenticationToken());
        editor.putString("apikey", apiKey);
        editor.putString("start_profile_id", startLogin.getProfileId());
        // Records only whether the subscription list had any entries; hasStartSub reads this back
        // and returns false if nothing was stored.
        editor.putBoolean("start_sub", !startLogin.getSubscriptions().isEmpty());
        editor.apply();
    }

    public static String getStartProfileId() {
        return KartinaApp.getPreferences().getString("start_profile_id", "");
    }

    public static boolean hasStartSub() {
        return KartinaApp.getPreferences().getBoolean("start_sub", false);
    }

    public static void saveAccountData(String pass, Account account) {
        SharedPreferences.Editor editor = KartinaApp.getPreferences().edit();
        // Expects an account whose AccountInfo is set, because the login name is taken from it.
        editor.putString("login", account.getAccountInfo().getLogin());
        editor.putString("pass", pass);
        editor.putString("sid", account.getSid());
        editor.putString("sidName", account.getSidName());
        editor.apply();
    }

    public static String getPassword() {
        return KartinaApp.getPreferences().getString("pass", "");
    }

    public static void clearSession() {
        SharedPreferences.Editor editor = KartinaApp.getPreferences().edit();
        // Only the session keys are removed, so getLoginParams can still build a fresh login from
        // the stored login and pass.
        editor.remove("sid");
        editor.remove("sidName");
        editor.apply();
    }

    public static HashMap<String, String> getLoginAndPass() {
        SharedPreferences prefs = KartinaApp.getPreferences();
        HashMap<String, String> params = new HashMap<>();

        params.put("login", prefs.getString("login", ""));
        params.put("pass", prefs.getString("pass", ""));

        return params;
    }

    public static HashMap<String, String> getLoginParams(boolean withSid) {
        SharedPreferences prefs = KartinaApp.getPreferences();
        HashMap<String, String> params = new HashMap<>();

        params.put("login", prefs.getString("login", ""));
        params.put("pass", prefs.getString("pass", ""));
        params.put("device", "all");
        params.put("settings", "all");
        params.put("lang", AppUtils.getLanguageCode());
        params.put("cli_serial", AppUtils.getAndroidId());

        // The stored sidName becomes the parameter key and sid its value, so sidName "s" with sid
        // "123" adds s=123; without an earlier saveAccountData both default to empty strings.
        if (withSid)
            params.put(prefs.getString("sidName", ""), prefs.getString("sid", ""));

        // The is_market boolean resource decides which of the two fixed softid values is sent.
        if (KartinaApp.getInstance().getResources().getBoolean(R.bool.is_market))
            params.put("softid", "android-yb-003");
        else
            params.put("softid", "dune-ktv-002");

        return params;
    }
}
