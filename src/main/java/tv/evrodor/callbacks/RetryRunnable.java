package tv.evrodor.callbacks;

final class RetryRunnable implements Runnable {
    private AccountLoginHelper host;

    RetryRunnable(final AccountLoginHelper callback) {
        host = callback;
    }

    @Override
    public final void run() {
        // Returns to the form page; the spinner is then shown only if it is visible.
        host.viewPager.setCurrentItem(1, true);
        host.showLoginFormIfVisible();
    }
}
