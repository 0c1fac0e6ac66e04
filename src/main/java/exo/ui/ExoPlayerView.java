package exo.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;

import java.util.Locale;

import exo.PlayerActivity;
import tv.evrodor.entities.Channel;

/**
 * The player's view: the video frame with the playback controls above it, both in one content
 * frame. The live player gets a {@link PlaybackChannelControlView}; the VOD players get no
 * controls, because that view needs a {@link PlayerActivity} and its channel.
 */
public class ExoPlayerView extends FrameLayout {

    /** Zoom steps of the video frame, in percent. */
    private static final int[] ZOOM_STEPS = {100, 125, 150, 175, 200};

    private final View videoFrame;
    /** Null for the VOD players. */
    private final PlaybackControls controls;
    private int zoomIndex;
    private SimpleExoPlayer player;
    /** The last key event handed to the controls through handleKeyEvent. */
    private KeyEvent handledEvent;

    public ExoPlayerView(Context context) {
        this(context, null);
    }

    public ExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        FrameLayout contentFrame = new FrameLayout(context);
        addView(contentFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        videoFrame = new View(context);
        videoFrame.setBackgroundColor(Color.BLACK);
        contentFrame.addView(videoFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Checked on the context itself, so the view must be created with the PlayerActivity, not
        // a wrapper of it.
        if (context instanceof PlayerActivity) {
            // The controls' grandparent is this view, which they ask for zoomIn/zoomOut.
            controls = new PlaybackChannelControlView(context, null);
            contentFrame.addView(controls.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // The controls start hidden.
            controls.hide();
        } else {
            controls = null;
        }
    }

    public void setVisibilityListener(PlaybackChannelControlView.VisibilityListener listener) {
        if (controls != null) {
            controls.setVisibilityListener(listener);
        }
    }

    public void setCallback(PlaybackChannelControlView.ControlCallback callback) {
        if (controls != null) {
            controls.setCallback(callback);
        }
    }

    /** A new player takes over; the controls first keep the position the old one reached. */
    public void setPlayer(SimpleExoPlayer player) {
        if (controls != null) {
            // The position is saved only when a player was set before.
            if (this.player != null) {
                controls.updatePosition();
            }
            controls.setPlayer(player);
        }
        this.player = player;
    }

    /** Keys go to the controls first; true when they used it. */
    public boolean handleKeyEvent(KeyEvent event) {
        // Recorded even without controls. dispatchKeyEvent then ignores it, because it needs
        // controls.
        handledEvent = event;
        return controls != null && controls.handleKeyEvent(event);
    }

    /**
     * A key the activity has already handed to the controls through handleKeyEvent goes on only to
     * the focused control itself (a click, or focus navigation when it is not used), so the
     * controls do not act on it twice.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only when the controls hold focus. Otherwise the key goes the usual way.
        if (event == handledEvent && controls != null && controls.getView().hasFocus()) {
            View focused = findFocus();
            // With no focused view the key is not consumed.
            return focused != null && focused.dispatchKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * A key press keeps visible controls up, restarting their hide timer.
     *
     * @return whether the controls are visible.
     */
    public boolean onKeyDown(KeyEvent event) {
        if (controls == null || !controls.isVisible()) {
            return false;
        }
        // Only ACTION_DOWN restarts the timer; other actions are still reported as used while the
        // controls are visible.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            controls.show();
        }
        return true;
    }

    public void setDispatchLocked(boolean locked) {
        if (controls != null) {
            controls.setDispatchLocked(locked);
        }
    }

    public void showControls() {
        if (controls != null) {
            controls.show();
        }
    }

    public void hideControls() {
        if (controls != null) {
            controls.hide();
        }
    }

    public void setChannel(Channel channel, long epgStartSecond) {
        if (controls != null) {
            controls.setChannel(channel, epgStartSecond);
        }
    }

    /** The programme time being played, in UTC seconds; 0 without controls. */
    public long getPlaybackPosition() {
        return controls == null ? 0 : controls.getProgramTime();
    }

    /** Enlarges the video frame one step and returns the new zoom as its title, such as "125%". */
    public String zoomIn() {
        // Stops at 200%; further calls return "200%" again.
        zoomIndex = Math.min(zoomIndex + 1, ZOOM_STEPS.length - 1);
        return applyZoom();
    }

    public String zoomOut() {
        // Stops at 100%.
        zoomIndex = Math.max(zoomIndex - 1, 0);
        return applyZoom();
    }

    private String applyZoom() {
        // Index 1 gives 1.25. Scaling is about the view's pivot, by default its centre, and leaves
        // its layout size as it is.
        float scale = ZOOM_STEPS[zoomIndex] / 100f;
        videoFrame.setScaleX(scale);
        videoFrame.setScaleY(scale);
        // Locale.US keeps ASCII digits, and "%%" writes the percent sign.
        return String.format(Locale.US, "%d%%", ZOOM_STEPS[zoomIndex]);
    }
}
