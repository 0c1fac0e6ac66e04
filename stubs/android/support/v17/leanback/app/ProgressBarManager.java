// Stand-in for leanback's ProgressBarManager (not served), as the fragments' getProgressBarManager() returns
// it. The plain stand-in draws no progress bar.
package android.support.v17.leanback.app;

/**
 * Shows nothing, unlike leanback, which shows a progress bar.
 */
public final class ProgressBarManager {
    public void show() {
    }
}
