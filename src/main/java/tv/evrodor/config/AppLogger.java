package tv.evrodor.config;

import android.util.Log;

/**
 * Debug log of the app.
 */
public final class AppLogger {

    private AppLogger() {
    }

    public static void log(String tag, String message) {
        // Logged at debug priority, with the tag used as given.
        Log.d(tag, message);
    }
}
