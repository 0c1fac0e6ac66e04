package tv.evrodor.config;

import android.os.Build;

import java.io.File;

import tv.evrodor.KartinaApp;

/**
 * Build switches: this is the phone build (the TV UI is a setting, see KartinaApp.isTvUi).
 */
public final class BuildFlags {

    public static boolean mobileBuild = true;
    public static boolean tvBuild = false;

    /** Immersive full screen exists from API 19 on. */
    public static boolean immersiveSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    /** The player hides the navigation bar in full screen. */
    public static boolean hideNavigation = true;

    /** Directory of the debug log files: the app's external files, else its cache. */
    public static String ROOT_PATH = rootPath();

    private BuildFlags() {
    }

    private static String rootPath() {
        KartinaApp app = KartinaApp.getInstance();
        // This runs once, when BuildFlags is first used. If that happens before the app instance
        // exists, ROOT_PATH stays null for the life of the process.
        if (app == null) {
            return null;
        }
        File dir = app.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable, hence the cache
        // fallback.
        return (dir != null ? dir : app.getCacheDir()).getAbsolutePath();
    }
}
