/*
 * Opens DetailsTvActivity for a clicked ivi video card. It passes the clicked item and every item
 * of the same row as the related list, and animates the card's image into the new screen.
 */
package tv.evrodor.tv;

import android.content.Intent;
import android.os.Bundle;
import android.support.v17.leanback.widget.ImageCardView;

import java.util.ArrayList;

import tv.evrodor.entities.ivi.IviVodItem;

final class IviVodItemClickListener implements android.support.v17.leanback.widget.BaseOnItemViewClickedListener {

    private IviCategoriesFragment.GenreRowsFragment fragment;

    IviVodItemClickListener(IviCategoriesFragment.GenreRowsFragment iviRowsFragment) {
        fragment = iviRowsFragment;
    }

    @Override
    public final void onItemClicked(android.support.v17.leanback.widget.Presenter.ViewHolder itemViewHolder,
                        Object item,
                        android.support.v17.leanback.widget.RowPresenter.ViewHolder rowViewHolder,
                        Object row) {

        android.support.v17.leanback.widget.Row currentRow = (android.support.v17.leanback.widget.Row) row;
        android.support.v17.leanback.widget.ArrayObjectAdapter rowsAdapter =
                (android.support.v17.leanback.widget.ArrayObjectAdapter) ((IviGenreRow) currentRow).getAdapter();
        // The row adapter's contents are copied into a new ArrayList, so the whole row can travel
        // in the intent as the related extra.
        ArrayList<IviVodItem> videos = new ArrayList<>(rowsAdapter.unmodifiableList());
        ImageCardView cardView = (ImageCardView) itemViewHolder.view;

        Intent intent = new Intent(fragment.getActivity(), DetailsTvActivity.class);
        intent.putExtra("type", "vod_ivi");
        intent.putExtra("movieItem", (IviVodItem) item);
        intent.putExtra("related", videos);
        // The card's main image is the shared element, under the transition name poster.
        Bundle bundle = android.support.v4.app.ActivityOptionsCompat.makeSceneTransitionAnimation(fragment.getActivity(), cardView.getMainImageView(),
                "poster").toBundle();

        // A row whose header id is Integer.MAX_VALUE is started for a result with request code
        // 1000, which goes to the parent fragment; every other row starts the activity without
        // expecting a result.
        if (currentRow.getHeaderItem().getId() == Integer.MAX_VALUE) {
            fragment.getParentFragment().startActivityForResult(intent, 1000, bundle);
        } else {
            fragment.getParentFragment().startActivity(intent, bundle);
        }
    }
}
