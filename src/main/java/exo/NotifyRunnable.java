package exo;

/**
 * Reports on the UI thread that the ivi film's links could not be got: the player goes into its
 * error state, with the retry button.
 */
final class NotifyRunnable implements Runnable {
    private PlayerVodIviActivity activity;

    NotifyRunnable(PlayerVodIviActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // When no player exists yet, only the spinner is hidden.
        if (activity.player != null) {
            activity.onPlayerError(null);
        } else {
            activity.playerState.hideLoading();
        }
    }
}
