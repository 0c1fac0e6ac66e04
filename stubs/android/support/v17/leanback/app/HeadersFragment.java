// Stand-in for leanback's HeadersFragment (not served), as BrowseFragment.getHeadersFragment() returns it: it
// holds the header listeners.
package android.support.v17.leanback.app;

import android.support.v17.leanback.widget.Row;
import android.support.v17.leanback.widget.RowHeaderPresenter;

/**
 * A plain class in this stub; leanback's HeadersFragment is a fragment that draws the headers.
 */
public class HeadersFragment {
    public interface OnHeaderViewSelectedListener {
        void onHeaderSelected(RowHeaderPresenter.ViewHolder viewHolder, Row row);
    }

    public interface OnHeaderClickedListener {
        void onHeaderClicked(RowHeaderPresenter.ViewHolder viewHolder, Row row);
    }

    OnHeaderViewSelectedListener selectedListener;
    OnHeaderClickedListener clickedListener;

    public final void setOnHeaderViewSelectedListener(OnHeaderViewSelectedListener listener) {
        selectedListener = listener;
    }

    public final void setOnHeaderClickedListener(OnHeaderClickedListener listener) {
        clickedListener = listener;
    }
}
