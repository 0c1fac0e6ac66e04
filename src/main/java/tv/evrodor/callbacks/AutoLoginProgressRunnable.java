package tv.evrodor.callbacks;

/**
 * Holds the login helper until run, then shows its progress on the form page.
 */
final class AutoLoginProgressRunnable implements Runnable {
    private AccountLoginHelper host;

    AutoLoginProgressRunnable(final AccountLoginHelper callback) {
        host = callback;
    }

    @Override
    public final void run() {
        // Returns to the form page, where the spinner takes the login button's place.
        host.viewPager.setCurrentItem(1, true);
        host.showProgress();
    }
}
