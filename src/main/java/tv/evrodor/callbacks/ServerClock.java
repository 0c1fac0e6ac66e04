package tv.evrodor.callbacks;

import android.os.SystemClock;

// Server time, advanced by the device's elapsed realtime since it was last set.
public final class ServerClock {
    /**
     * Both fields are 0 until setServerTime runs. Until then the time is just elapsed realtime
     * since boot.
     */
    private static long baseElapsedMs;
    private static long offsetMs;

    public static long getCurrentTimeMillis() {
        // Example: set to 1000 s while elapsed is 5000 ms; at elapsed 8000 ms this returns
        // 1,003,000 ms.
        return SystemClock.elapsedRealtime() + offsetMs - baseElapsedMs;
    }

    public static long getCurrentTimeSeconds() {
        return getCurrentTimeMillis() / 1000;
    }

    public static void setServerTime(long serverTimeSeconds) {
        // Elapsed realtime keeps counting during deep sleep and ignores changes to the wall clock.
        offsetMs = 1000 * serverTimeSeconds;
        baseElapsedMs = SystemClock.elapsedRealtime();
    }
}
