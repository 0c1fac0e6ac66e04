/*
 * Runnable that starts the InfoTVFragment's entrance transition; the fragment posts it 500 ms
 * after setup.
 */
package tv.evrodor.tv;

final class DelayedRefreshTask implements Runnable {
    private InfoTVFragment fragment;
    DelayedRefreshTask(InfoTVFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.startEntranceTransition();
    }
}
