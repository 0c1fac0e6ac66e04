package exo;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

/**
 * The VOD player's {@link EventLogger}.
 */
final class PlayerEventLogger extends EventLogger {

    PlayerEventLogger(DefaultTrackSelector trackSelector) {
        super(trackSelector);
    }
}
