/*
 * Receives clicks in the promotion details grid and ignores them. The fragment argument is not
 * kept.
 */
package tv.evrodor.tv;

import android.support.v17.leanback.widget.Presenter;
import android.support.v17.leanback.widget.RowPresenter;
import android.support.v17.leanback.widget.BaseOnItemViewClickedListener;

/**
 * Item click listener of the promotion details; clicks are ignored.
 */
final class PromotionClickListener implements BaseOnItemViewClickedListener {

    PromotionClickListener(PromotionDetailFragment fragment) {
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Object row) {
    }

}
