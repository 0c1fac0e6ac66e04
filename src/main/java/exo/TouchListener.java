package exo;

import android.view.MotionEvent;
import android.view.View;

/**
 * Volume and brightness gestures on the VOD player's view.
 */
final class TouchListener implements View.OnTouchListener {
    private PlayerVodActivity activity;

    TouchListener(PlayerVodActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return activity.onPlayerTouch(view, event);
    }
}
