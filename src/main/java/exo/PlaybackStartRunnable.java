package exo;

/**
 * Starts playback of the ivi film's main link on the UI thread.
 */
final class PlaybackStartRunnable implements Runnable {
    private PlayerVodIviActivity activity;
    private boolean needNewPlayer;

    PlaybackStartRunnable(PlayerVodIviActivity activity, boolean needNewPlayer) {
        this.activity = activity;
        this.needNewPlayer = needNewPlayer;
    }

    @Override
    public void run() {
        // needNewPlayer is the one given to the FilmLinksLoader that posted this.
        PlayerVodIviActivity.prepareFromParent(activity, needNewPlayer);
    }
}
