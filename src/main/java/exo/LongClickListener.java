package exo;

import android.view.View;

/**
 * A long click on the title opens the quality dialog while the main link plays.
 */
final class LongClickListener implements View.OnLongClickListener {
    private PlayerVodActivity activity;

    LongClickListener(PlayerVodActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        // Returning false leaves the long click unconsumed when there is no player or the main
        // link is not yet playing.
        if (activity.player == null || !activity.hasPlayableWindow()) {
            return false;
        }
        activity.showQualityDialog();
        return true;
    }
}
