/*
 * Receives item selection in the promotion details grid and does nothing. The fragment argument is
 * not kept.
 */
package tv.evrodor.tv;

import android.support.v17.leanback.widget.Presenter;
import android.support.v17.leanback.widget.RowPresenter;
import android.support.v17.leanback.widget.BaseOnItemViewSelectedListener;

/**
 * Item selection listener of the promotion details; selection is ignored.
 */
final class PromotionSelectListener implements BaseOnItemViewSelectedListener {

    PromotionSelectListener(PromotionDetailFragment fragment) {
    }

    @Override
    public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Object row) {
    }

}
