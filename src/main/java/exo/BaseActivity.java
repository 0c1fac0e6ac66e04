package exo;

import android.media.AudioManager;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import exo.ui.ExoPlayerView;

/**
 * Base of the players: the overlay info (player_overlay_info with its text), and the volume and
 * brightness gestures, shown on the vertical bar. A vertical drag on the right half of the player
 * changes the music volume, on the left half the window brightness; a drag over the shorter
 * display side spans the whole range. A tap shows the controls.
 */
public class BaseActivity extends AppCompatActivity {

    Handler handler;
    ExoPlayerView playerView;
    final DisplayMetrics displayMetrics = new DisplayMetrics();
    AudioManager audioManager;
    int maxVolume;
    View verticalBar;
    View verticalBarProgress;
    TextView playerOverlayTextInfo;
    View playerOverlayInfo;
    /** Shorter and longer display side in pixels. */
    int minDimension;
    int maxDimension;

    /** Hides the overlay info and the vertical bar. */
    final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            playerOverlayInfo.setVisibility(View.GONE);
            verticalBar.setVisibility(View.GONE);
        }
    };

    private float touchStartX;
    private float touchStartY;
    private int touchStartVolume;
    private float touchStartBrightness;
    private boolean dragging;

    /** Handles a touch on the player view for PlayerTouchListener. */
    final boolean onPlayerTouch(View view, MotionEvent event) {
        // ACTION_DOWN must return true, or the view gets no MOVE or UP for this gesture.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = event.getX();
                touchStartY = event.getY();
                touchStartVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                touchStartBrightness = getWindow().getAttributes().screenBrightness;
                if (touchStartBrightness < 0) {
                    // The window follows the system brightness; start from the middle.
                    touchStartBrightness = 0.5f;
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Upward drag is positive. With a shorter side of 1080 px, dragging up 540 px
                // gives 0.5, half the range.
                float fraction = (touchStartY - event.getY()) / minDimension;
                // Moves under 5% of the shorter side (54 px at 1080) change nothing, so a tap
                // stays a tap. Once past that, the gesture stays a drag.
                if (!dragging && Math.abs(touchStartY - event.getY()) < 0.05f * minDimension) {
                    return true;
                }
                dragging = true;
                // The side is chosen by where the touch started, not where it is now.
                if (touchStartX > view.getWidth() / 2f) {
                    // Clamped to 0..maxVolume. Example: maxVolume 15, start 7, fraction 0.5 gives
                    // 7 + round(7.5) = 15.
                    int volume = Math.max(0, Math.min(maxVolume, touchStartVolume + Math.round(fraction * maxVolume)));
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
                    // Guards the division when the stream reports no volume steps.
                    showVerticalBar(maxVolume == 0 ? 0 : (float) volume / maxVolume);
                } else {
                    // Kept within 0.01..1, so the value never turns negative, which is read on
                    // ACTION_DOWN as following the system.
                    float brightness = Math.max(0.01f, Math.min(1f, touchStartBrightness + fraction));
                    WindowManager.LayoutParams attributes = getWindow().getAttributes();
                    attributes.screenBrightness = brightness;
                    getWindow().setAttributes(attributes);
                    showVerticalBar(brightness);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // The bar hides one second later; a new drag cancels this through
                    // showVerticalBar.
                    handler.postDelayed(hideRunnable, 1000);
                } else {
                    playerView.showControls();
                }
                return true;
            default:
                // Other actions, such as ACTION_CANCEL, are not consumed.
                return false;
        }
    }

    /**
     * Level is 0..1 of the bar's current height. A 400 px bar at 0.5 gets a 200 px fill. Before
     * layout the height is 0.
     */
    private void showVerticalBar(float level) {
        handler.removeCallbacks(hideRunnable);
        playerOverlayInfo.setVisibility(View.GONE);
        verticalBar.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams params = verticalBarProgress.getLayoutParams();
        params.height = Math.round(verticalBar.getHeight() * level);
        verticalBarProgress.setLayoutParams(params);
    }
}
