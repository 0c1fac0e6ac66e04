package tv.evrodor.tv;

import android.support.v17.leanback.widget.co;
import android.support.v17.leanback.widget.cy;
import android.support.v17.leanback.widget.o;

/**
 * Messages list selection listener; selection is ignored.
 */
final class MessagesSelectListener implements o {

    /**
     * The fragment argument is unused; selection has no effect on the list.
     */
    MessagesSelectListener(MessagesFragment fragment) {
    }

    @Override
    public void onItemSelected(co.a_2 itemViewHolder, Object item, cy.b_2 rowViewHolder, Object row) {
    }

}
