/*
 * Opens DetailsTvActivity for a clicked start-tab card, with a shared-element animation from the
 * card's poster. Cards in the favorites row are started for a result so the favorites can be
 * refreshed afterwards.
 */
package tv.evrodor.tv;

import android.content.Intent;
import android.os.Bundle;
import android.support.v17.leanback.widget.ImageCardView;

import tv.evrodor.entities.start.StartVodItem;

final class StartVodItemClickListener implements android.support.v17.leanback.widget.BaseOnItemViewClickedListener {

    private StartTabFragment.StartVodRowsFragment fragment;

    StartVodItemClickListener(StartTabFragment.StartVodRowsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClicked(android.support.v17.leanback.widget.Presenter.ViewHolder itemViewHolder, Object item,
                  android.support.v17.leanback.widget.RowPresenter.ViewHolder rowViewHolder, Object row) {
        android.support.v17.leanback.widget.Row listRow = (android.support.v17.leanback.widget.Row) row;
        ImageCardView cardView = (ImageCardView) itemViewHolder.view;

        Intent detailsIntent = new Intent(fragment.getActivity(), DetailsTvActivity.class);
        detailsIntent.putExtra("type", "vod_start");
        // Every clicked item is cast to StartVodItem, which holds because all rows are filled with
        // StartVodItem objects.
        detailsIntent.putExtra("movieItem", (StartVodItem) item);

        // The card's main image is the shared element, under the transition name "poster".
        Bundle bundle =
                android.support.v4.app.ActivityOptionsCompat.makeSceneTransitionAnimation(fragment.getActivity(),
                        cardView.getMainImageView(), "poster")
                        .toBundle();

        // Header id 4 marks the favorites row. Request code 1000 makes
        // StartTabFragment.onActivityResult reload it once the details screen closes.
        if (listRow.getHeaderItem().getId() == 4) {
            // Starting from the parent fragment sends the result to StartTabFragment rather than
            // to this rows fragment.
            fragment.getParentFragment().startActivityForResult(detailsIntent, 1000,
                    bundle);
        } else {
            fragment.getParentFragment().startActivity(detailsIntent, bundle);
        }
    }
}
