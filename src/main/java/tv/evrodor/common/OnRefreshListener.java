package tv.evrodor.common;

/**
 * Receiver of refresh requests.
 */
public interface OnRefreshListener {
    /**
     * Called to refresh the contents.
     */
    void onRefresh();
}
