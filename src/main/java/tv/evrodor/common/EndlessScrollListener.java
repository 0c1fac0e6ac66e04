package tv.evrodor.common;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Implements endless scrolling for {@link RecyclerView}.
 *
 * Uses formula {@code totalItemCount - visibleItemCount <= currentVisibleItem + visibleThreshold}
 * to determine if it is time to load another page.
 * Does not trigger loading if the data set has not changed since the last call.
 *
 * First argument passed to onLoadMore callback is the next page number.
 * Page number gets reset to 1 on {@link #reset()}.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    private static final String TAG = EndlessScrollListener.class.getSimpleName();

    /**
     * Item count seen when the last load finished; a larger count ends the loading state.
     */
    private int previousTotal = 0;
    /**
     * Starts true, so the first growth in item count is taken as the first page arriving.
     */
    private boolean loading = true;
    /**
     * Items left below the visible ones that trigger loading.
     */
    private int visibleThreshold = 8;
    private int firstVisiblePosition, visibleItemCount, totalItemCount;

    private int currentPage = 1;

    /**
     * Call this method to make the listener forget the previous data set.
     */
    public void reset() {
        currentPage = 1;
        previousTotal = 0;
        loading = true;
        visibleThreshold = 8;
        firstVisiblePosition = 0;
        visibleItemCount = 0;
        totalItemCount = 0;
    }

    protected EndlessScrollListener() {
        super();
    }


    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        super.onScrolled(view, dx, dy);

        visibleItemCount = view.getChildCount();
        totalItemCount = view.getLayoutManager().getItemCount();
        // Assumes a LinearLayoutManager; any other layout manager throws ClassCastException.
        firstVisiblePosition = ((LinearLayoutManager) view.getLayoutManager())
                .findFirstVisibleItemPosition();

        // wait until loading
        if (loading && (totalItemCount > previousTotal)) {
            loading = false;
            previousTotal = totalItemCount;
        }

        // detect bottom of the list
        if (!loading && totalItemCount - visibleItemCount <=
                firstVisiblePosition + visibleThreshold) {
            // end has been reached, load more data
            currentPage++;
            onLoadMore(currentPage);
            // Blocks further loads until the item count grows past previousTotal.
            loading = true;
        }
    }

    /**
     * Defines the process for actually loading more data based on page.
     * @param page the next page number
     */
    public abstract void onLoadMore(int page);
}
