/*
 * Receives item selection in the messages grid and does nothing. The fragment argument is not
 * kept.
 */
package tv.evrodor.tv;

import android.support.v17.leanback.widget.Presenter;
import android.support.v17.leanback.widget.RowPresenter;
import android.support.v17.leanback.widget.BaseOnItemViewSelectedListener;

/**
 * Messages list selection listener; selection is ignored.
 */
final class MessagesSelectListener implements BaseOnItemViewSelectedListener {

    MessagesSelectListener(MessagesFragment fragment) {
    }

    @Override
    public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Object row) {
    }

}
