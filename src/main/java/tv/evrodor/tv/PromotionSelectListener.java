package tv.evrodor.tv;

import android.support.v17.leanback.widget.co;
import android.support.v17.leanback.widget.cy;
import android.support.v17.leanback.widget.o;

/**
 * Item selection listener of the promotion details; selection is ignored.
 */
final class PromotionSelectListener implements o {

    /**
     * The fragment argument is unused; it only keeps the constructor shape of the other listeners.
     */
    PromotionSelectListener(PromotionDetailFragment fragment) {
    }

    @Override
    public void onItemSelected(co.a_2 itemViewHolder, Object item, cy.b_2 rowViewHolder, Object row) {
    }

}
