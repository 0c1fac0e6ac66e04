package tv.evrodor.callbacks;

final class RetryRunnable implements Runnable {
    private AccountLoginHelper host;

    RetryRunnable(final AccountLoginHelper callback) {
        host = callback;
    }

    @Override
    public final void run() {
        // Returns to page 3; the form is then shown only if it is visible.
        host.viewPager.a(3, true);
        host.showLoginFormIfVisible();
    }
}
