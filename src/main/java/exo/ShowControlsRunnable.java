package exo;

/**
 * Unlocks the controls and shows them once the EPG overlay has faded out.
 */
final class ShowControlsRunnable implements Runnable {
    private PlayerActivity activity;

    ShowControlsRunnable(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Runs only after the fade, so the controls stay locked while the overlay is visible.
        activity.playerView.setDispatchLocked(false);
        activity.playerView.showControls();
    }
}
