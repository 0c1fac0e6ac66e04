package exo;

import android.view.MotionEvent;
import android.view.View;

/**
 * Volume and brightness gestures, and taps, on a player's view.
 */
final class PlayerTouchListener implements View.OnTouchListener {
    private BaseActivity activity;

    PlayerTouchListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // All gesture state lives in the activity; this listener holds none.
        return activity.onPlayerTouch(view, event);
    }
}
