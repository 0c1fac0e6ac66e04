/*
 * Browses movies by genre, with one header and one row per genre, each row filled on demand. The
 * genres come from saved state or from a request handled by GenresCallback. Selecting or clicking
 * a header whose row is empty calls loadGenreVods, and its VodRowsCallback fills that row.
 * Clicking a card queues a movie info request for the details screen. BrowseFragment's own header
 * listeners are read by reflection and called after the genre listeners have done their work.
 */
package tv.evrodor.tv;

import android.os.Bundle;
import tv.evrodor.config.AppHelper;
import android.support.v17.leanback.app.HeadersFragment;
import android.support.v17.leanback.app.BrowseFragment;
import android.support.v17.leanback.widget.ImageCardView;
import android.support.v17.leanback.widget.ListRow;
import android.support.v17.leanback.widget.Presenter;
import android.support.v17.leanback.widget.Row;
import android.support.v17.leanback.widget.RowHeaderPresenter;
import android.support.v17.leanback.widget.RowPresenter;
import android.support.v17.leanback.widget.BaseOnItemViewClickedListener;
import android.support.v17.leanback.widget.BaseOnItemViewSelectedListener;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import tv.kartina.mobile.israel.R;
import tv.evrodor.KartinaApp;
import tv.evrodor.entities.Genres;
import tv.evrodor.entities.MovieInfo;
import tv.evrodor.entities.Vod;
import tv.evrodor.entities.VodItem;
import tv.evrodor.request.KartinaTvRequest;

/**
 * Vod genres fragment.
 */
public class VodGenresFragment extends BaseChannelFragment {

    /**
     * Rebuilt in place by GenresCallback and saved under "data". When it is restored from state,
     * no genres request is made.
     */
    Genres genres;

    /**
     * These hold BrowseFragment's own header listeners, captured by reflection. They stay null
     * when the fields are missing or unreadable, and the genre listeners then skip forwarding.
     */
    private HeadersFragment.OnHeaderViewSelectedListener chainedSelectListener;
    private HeadersFragment.OnHeaderClickedListener chainedClickListener;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState != null && savedInstanceState.containsKey("data")) {
            genres = savedInstanceState.getParcelable("data");
        }

        applyTitle();
        configureGrid();

        setOnItemViewClickedListener(new GenresClickListener());
        setOnItemViewSelectedListener(new GenresSelectListener());

        // These listeners replace the ones on the headers fragment. BrowseFragment's listeners are
        // read from its fields below so the genre listeners can still call them.
        getHeadersFragment().setOnHeaderViewSelectedListener(new GenresRowSelectListener());
        getHeadersFragment().setOnHeaderClickedListener(new GenresRowClickListener());

        // a little hack for chain genre select listener
        try {
            // These names refer to private fields of BrowseFragment. If either field is not found,
            // the exception is printed and both chained listeners stay null.
            Field headerClickField = BrowseFragment.class.getDeclaredField("mHeaderClickListener");
            headerClickField.setAccessible(true);

            Field headerSelectField = BrowseFragment.class.getDeclaredField("mHeaderViewSelectedListener");
            headerSelectField.setAccessible(true);

            try {
                chainedClickListener = (HeadersFragment.OnHeaderClickedListener) headerClickField.get(this);
                chainedSelectListener = (HeadersFragment.OnHeaderViewSelectedListener) headerSelectField.get(this);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        // hack end

        setSearchAffordanceColor(getResources().getColor(R.color.orange400));
        setOnSearchClickedListener(new VodSearchClickListener(this));

        // Only a fragment without saved genres requests them. The rows are then built by
        // GenresCallback, and errors go to BrowseErrorListener.
        if (genres == null) {
            genres = new Genres();

            refreshContent();

            KartinaTvRequest request = new KartinaTvRequest<>(getGenresUrl(), Genres.class, null,
                    new GenresCallback(this), new BrowseErrorListener(this));
            KartinaApp.getInstance().enqueueRequest(request, "genres");
        }
    }

    protected void applyTitle() {
        setTitle(getString(R.string.movies_tab));
    }

    @Override
    protected final Presenter createGridPresenter() {
        return new VodCardPresenter();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (genres != null) {
            outState.putParcelable("data", genres);
        }

        super.onSaveInstanceState(outState);
    }

    /**
     * Get url for load vod list of specified genre.
     * @return vod url
     */
    protected String getVodListUrl() {
        return AppHelper.vodListUrl();
    }

    /**
     * Get url for load vod genres.
     * @return genres url
     */
    protected String getGenresUrl() {
        return AppHelper.vodGenresUrl();
    }

    /**
     * Get url for movie details.
     * @return movie details url
     */
    protected String getMovieInfoUrl() {
        return AppHelper.vodInfoUrl();
    }

    protected String getTypeName() {
        return "vod_kartina";
    }

    /**
     * Requests the first page, up to 100 items, of one genre's movies and passes the target row to
     * VodRowsCallback. Errors go to NoOpErrorListener. Genre -1, the "All" row, leaves out the
     * genre filter. The type comes from the "type" argument when the fragment has arguments, and
     * is "last" otherwise. For example, with no arguments and genre 5 the params are nums=100,
     * genre=5, type=last, page=1.
     */
    public final void loadGenreVods(int genre, Row row) {
        final Map<String, String> params = new HashMap<>();
        params.put("nums", "100");

        if (genre != -1) {
            params.put("genre", String.valueOf(genre));
            params.put("nums", "100");
        }

        if (getArguments() != null) {
            // Vod type given in the arguments, latest ones otherwise
            params.put("type", getArguments().getString("type"));
        } else {
            params.put("type", "last");
        }

        params.put("page", "1");

        KartinaTvRequest<?> request = new KartinaTvRequest<>(getVodListUrl(), Vod.class, params,
                new VodRowsCallback(this, row), new NoOpErrorListener(this));
        KartinaApp.getInstance().enqueueRequest(request, "vod_list");
    }

    /**
     * Same flow as FavoritesFragment.openMovieDetails, but it uses MovieDetailsCallback and
     * RowErrorListener. An id of 0 is skipped.
     */
    public final void openMovieDetails(VodItem vodItem, ImageCardView view, ListRow row) {
        if (vodItem.getId() != 0) {
            final Map<String, String> params = new HashMap<>();
            params.put("id", String.valueOf(vodItem.getId()));

            refreshContent();

            KartinaTvRequest<?> request = new KartinaTvRequest<>(getMovieInfoUrl(), MovieInfo.class, params,
                    new MovieDetailsCallback(this, row, view), new RowErrorListener(this));
            KartinaApp.getInstance().enqueueRequest(request, "vod_list");
        }
    }

    /**
     * Opens details for a clicked VodItem card. The row is cast to ListRow before the type check,
     * so every row must be a ListRow.
     */
    final class GenresClickListener implements BaseOnItemViewClickedListener {

        private VodGenresFragment fragment = VodGenresFragment.this;

        @Override
        public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Object row) {
            ListRow listRow = (ListRow) row;

            if (item instanceof VodItem) {
                fragment.openMovieDetails((VodItem) item, (ImageCardView) itemViewHolder.view, listRow);
            }
        }

    }

    /**
     * Item selection in the rows is ignored.
     */
    final class GenresSelectListener implements BaseOnItemViewSelectedListener {

        @Override
        public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Object row) {
        }

    }

    /**
     * On a header click, loads the genre's movies if its row is still empty, then passes the click
     * to BrowseFragment's captured listener. A row that is still empty is requested again on the
     * next click.
     */
    final class GenresRowClickListener implements HeadersFragment.OnHeaderClickedListener {

        private VodGenresFragment fragment = VodGenresFragment.this;

        @Override
        public void onHeaderClicked(RowHeaderPresenter.ViewHolder itemViewHolder, Row row) {
            ListRow listRow = (ListRow) row;

            // A null row or a null adapter skips the load, but the click is still forwarded.
            if (listRow != null && listRow.getAdapter() != null) {
                if (listRow.getAdapter().size() == 0) {
                    fragment.loadGenreVods((int) row.getHeaderItem().getId(), listRow);
                }
            }

            if (fragment.chainedClickListener != null) {
                fragment.chainedClickListener.onHeaderClicked(itemViewHolder, row);
            }
        }

    }

    /**
     * Does the same on-demand load when a header gets focus, so moving through the headers fetches
     * each row as it is reached. It then forwards to BrowseFragment's captured select listener.
     */
    final class GenresRowSelectListener implements HeadersFragment.OnHeaderViewSelectedListener {

        private VodGenresFragment fragment = VodGenresFragment.this;

        @Override
        public void onHeaderSelected(RowHeaderPresenter.ViewHolder itemViewHolder, Row row) {
            ListRow listRow = (ListRow) row;

            // A null row comes when the focus leaves the rows.
            if (listRow != null && listRow.getAdapter().size() == 0) {
                fragment.loadGenreVods((int) row.getHeaderItem().getId(), listRow);
            }

            // Forwarded for null rows too.
            if (fragment.chainedSelectListener != null) {
                fragment.chainedSelectListener.onHeaderSelected(itemViewHolder, row);
            }
        }

    }

}
