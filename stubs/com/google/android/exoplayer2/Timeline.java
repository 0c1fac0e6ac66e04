// Stand-in for ExoPlayer 2.6's com.google.android.exoplayer2.Timeline: one window per media source,
// each with the duration the stand-in player found for it (C.TIME_UNSET when unknown, as for live).
package com.google.android.exoplayer2;

public class Timeline {

    public static final class Window {
        public long durationUs;

        public Window() {
        }
    }

    public static final class Period {
        public Period() {
        }
    }

    private final long[] windowDurationsUs;

    Timeline(long[] windowDurationsUs) {
        this.windowDurationsUs = windowDurationsUs;
    }

    public final boolean isEmpty() {
        return getWindowCount() == 0;
    }

    public int getWindowCount() {
        return windowDurationsUs.length;
    }

    public final Window getWindow(int windowIndex, Window window) {
        // Sets only durationUs; ExoPlayer fills every Window field.
        window.durationUs = windowDurationsUs[windowIndex];
        return window;
    }
}
