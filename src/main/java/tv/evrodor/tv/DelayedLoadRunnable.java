package tv.evrodor.tv;

/**
 * Runs the fragment's startEntranceTransition() step after the delay posted in onCreate.
 */
final class DelayedLoadRunnable implements Runnable {
    private MovieDetailsFragment fragment;

    DelayedLoadRunnable(MovieDetailsFragment movieDetailsFragment) {
        this.fragment = movieDetailsFragment;
    }

    @Override
    public final void run() {
        this.fragment.startEntranceTransition();
    }
}
