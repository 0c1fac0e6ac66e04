/*
 * Shows a single browse row of favorite movies and opens a movie's details when a card is clicked.
 * When the activity is created, the row is built with an empty card adapter, and loadFavorites
 * queues a request whose VodListCallback refills that row. Clicking a VodItem card with a nonzero
 * id queues a movie info request. MovieInfoCallback then starts the details activity and sets
 * reloadPending, which onResume uses to fetch the favorites once more. The URL and type getters
 * are protected and not final, so a subclass can point the same flow at other endpoints.
 */
package tv.evrodor.tv;

import android.os.Bundle;
import tv.evrodor.config.AppHelper;
import android.support.v17.leanback.widget.ImageCardView;
import android.support.v17.leanback.widget.HeaderItem;
import android.support.v17.leanback.widget.ListRow;
import android.support.v17.leanback.widget.ListRowPresenter;
import android.support.v17.leanback.widget.Presenter;
import android.support.v17.leanback.widget.RowPresenter;
import android.support.v17.leanback.widget.ArrayObjectAdapter;
import android.support.v17.leanback.widget.BaseOnItemViewClickedListener;
import android.support.v17.leanback.widget.BaseOnItemViewSelectedListener;

import java.util.HashMap;
import java.util.Map;

import tv.kartina.mobile.israel.R;
import tv.evrodor.KartinaApp;
import tv.evrodor.entities.MovieInfo;
import tv.evrodor.entities.Vod;
import tv.evrodor.entities.VodItem;
import tv.evrodor.request.KartinaTvRequest;

/**
 * Favorite movies fragment.
 */
public class FavoritesFragment extends BaseChannelFragment {

    /**
     * Set by MovieInfoCallback when details are opened, then cleared in onResume before loading,
     * so each return triggers at most one reload.
     */
    boolean reloadPending;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setTitle(getString(R.string.favorite_group));
        configureGrid();

        setOnItemViewClickedListener(new FavoritesClickListener());
        setOnItemViewSelectedListener(new FavoritesSelectListener());

        // The row added below is the only row. VodListCallback reads it by index 0 and casts it to
        // ListRow, so no row may be inserted before it.
        ArrayObjectAdapter rowsAdapter = new ArrayObjectAdapter(new ListRowPresenter());
        VodCardPresenter cardPresenter = new VodCardPresenter();

        ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(cardPresenter);
        HeaderItem header = new HeaderItem(0, getString(R.string.favorite_group));
        rowsAdapter.add(new ListRow(header, listRowAdapter));

        setAdapter(rowsAdapter);

        // The first load runs here, and later loads come only through onResume.
        loadFavorites();
    }

    @Override
    public void onResume() {
        super.onResume();

        // This is false on the first resume, so the load already started in onActivityCreated is
        // not repeated.
        if (reloadPending) {
            reloadPending = false;
            loadFavorites();
        }
    }

    /**
     * Requests the first page with up to 100 items, so favorites past the hundredth are not
     * fetched. Errors go to VodListErrorListener and are dropped, leaving the row as it was.
     */
    private void loadFavorites() {
        final String url = getVodListUrl();
        final Map<String, String> params = new HashMap<>();
        params.put("page", "1");
        params.put("nums", "100");

        final VodListCallback callback = new VodListCallback(this);
        final VodListErrorListener errorListener = new VodListErrorListener(this);
        KartinaTvRequest<?> request = new KartinaTvRequest<>(url, Vod.class, params, callback, errorListener);

        KartinaApp.getInstance().enqueueRequest(request, "vod_list");
    }

    @Override
    protected final Presenter createGridPresenter() {
        return new VodCardPresenter();
    }

    public final void openMovieDetails(VodItem vodItem, ImageCardView view, ListRow row) {
        // An id of 0 is skipped, so such cards do nothing when clicked.
        if (vodItem.getId() != 0) {
            final Map<String, String> params = new HashMap<>();
            params.put("id", String.valueOf(vodItem.getId()));

            refreshContent();

            // On success, MovieInfoCallback uses the clicked row's items as the related list and
            // the card's poster image for the transition.
            KartinaTvRequest<?> request = new KartinaTvRequest<>(getMovieInfoUrl(), MovieInfo.class, params,
                    new MovieInfoCallback(this, row, view), new MovieInfoErrorListener(this));
            KartinaApp.getInstance().enqueueRequest(request, "vod_list");
        }
    }

    /**
     * Get url for load list of vods.
     * @return favorites vod url
     */
    protected String getVodListUrl() {
        return AppHelper.vodFavoritesUrl();
    }

    /**
     * Get url for load movie details.
     * @return movie details url
     */
    protected String getMovieInfoUrl() {
        return AppHelper.vodInfoUrl();
    }

    /**
     * Sent as the "type" extra to the details activity.
     */
    protected String getTypeName() {
        return "vod_kartina";
    }

    final class FavoritesClickListener implements BaseOnItemViewClickedListener {

        private FavoritesFragment fragment = FavoritesFragment.this;

        @Override
        public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Object row) {
            // The cast runs before the type check, so every row here must be a ListRow.
            ListRow listRow = (ListRow) row;

            if (item instanceof VodItem) {
                fragment.openMovieDetails((VodItem) item, (ImageCardView) itemViewHolder.view, listRow);
            }
        }

    }

    /**
     * Selection in the favorites row is ignored.
     */
    final class FavoritesSelectListener implements BaseOnItemViewSelectedListener {

        @Override
        public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Object row) {
        }

    }

}
