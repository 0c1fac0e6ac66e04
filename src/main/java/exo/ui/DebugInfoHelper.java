/*
 * Keeps a text view showing the player's state, window and position by reposting itself on the
 * view's queue once a second. start() draws at once and begins the loop; stop() drops the pending
 * post.
 */
package exo.ui;

import android.widget.TextView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import java.util.Locale;

/**
 * Shows the player's state, window and position in a text view, refreshed every second between
 * {@link #start()} and {@link #stop()}.
 */
public final class DebugInfoHelper implements Runnable {

    private final SimpleExoPlayer player;
    private final TextView textView;
    private boolean started;

    public DebugInfoHelper(SimpleExoPlayer player, TextView textView) {
        this.player = player;
        this.textView = textView;
    }

    public void start() {
        // With no text view, start does nothing and started stays false, so stop also does
        // nothing.
        if (started || textView == null) {
            return;
        }
        started = true;
        run();
    }

    public void stop() {
        if (started) {
            started = false;
            textView.removeCallbacks(this);
        }
    }

    @Override
    public void run() {
        textView.setText(String.format(Locale.US, "playWhenReady:%s playbackState:%s window:%d position:%d",
                player.getPlayWhenReady(), stateName(player.getPlaybackState()), player.getCurrentWindowIndex(),
                player.getCurrentPosition()));
        // Removing first keeps a single loop when run() is called while a post is still pending.
        textView.removeCallbacks(this);
        textView.postDelayed(this, 1000);
    }

    private static String stateName(int state) {
        switch (state) {
            case Player.STATE_BUFFERING:
                return "buffering";
            case Player.STATE_READY:
                return "ready";
            case Player.STATE_ENDED:
                return "ended";
            default:
                // Any other state, including idle, is shown as "idle".
                return "idle";
        }
    }
}
