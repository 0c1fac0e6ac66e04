package tv.evrodor.tv;

import android.support.v17.leanback.widget.co;
import android.support.v17.leanback.widget.cy;
import android.support.v17.leanback.widget.n;

/**
 * Item click listener of the promotion details; clicks are ignored.
 */
final class PromotionClickListener implements n {

    /**
     * The fragment argument is unused; clicks on the single detail row do nothing.
     */
    PromotionClickListener(PromotionDetailFragment fragment) {
    }

    @Override
    public void onItemClicked(co.a_2 itemViewHolder, Object item, cy.b_2 rowViewHolder, Object row) {
    }

}
