/*
 * Opens the clicked message in a PromotionDetailFragment, which replaces the content view and is
 * added to the back stack so that Back returns to the list.
 */
package tv.evrodor.tv;

import android.os.Bundle;
import android.support.v17.leanback.widget.Presenter;
import android.support.v17.leanback.widget.RowPresenter;
import android.support.v17.leanback.widget.BaseOnItemViewClickedListener;

import tv.kartina.mobile.israel.R;
import tv.evrodor.entities.PromotionMessage;

/**
 * Messages list click listener.
 */
final class MessagesClickListener implements BaseOnItemViewClickedListener {

    private MessagesFragment fragment;

    MessagesClickListener(MessagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Object row) {
        PromotionDetailFragment detailFragment = new PromotionDetailFragment();

        Bundle args = new Bundle();
        // Every item in the messages grid must be a PromotionMessage. PromotionDetailFragment
        // reads it back from this "data" argument in onCreate.
        args.putParcelable("data", (PromotionMessage) item);
        detailFragment.setArguments(args);

        fragment.getFragmentManager().beginTransaction()
                .replace(R.id.content, detailFragment)
                .addToBackStack(null)
                .commit();
    }

}
