/*
 * Details screen for one catalogue item passed in the launching intent as "movieItem", with
 * optional "related" items. onCreate builds the overview row with a favorite action (id 0) and a
 * watch action (the item's id). It then asks the server whether the item is a favorite, loads the
 * poster through Glide and adds rows below through buildRows. Favorite state lives only in that
 * action's label and icon: updateFavoriteAction writes it, handleAction reads it back and sends
 * the change, and the favorite callbacks confirm or revert it.
 */
package tv.evrodor.tv;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v17.leanback.app.DetailsFragment;
import android.support.v17.leanback.widget.Action;
import android.support.v17.leanback.widget.ArrayObjectAdapter;
import android.support.v17.leanback.widget.ClassPresenterSelector;
import android.support.v17.leanback.widget.DetailsOverviewLogoPresenter;
import android.support.v17.leanback.widget.DetailsOverviewRow;
import android.support.v17.leanback.widget.FullWidthDetailsOverviewRowPresenter;
import android.support.v17.leanback.widget.FullWidthDetailsOverviewSharedElementHelper;
import android.support.v17.leanback.widget.HeaderItem;
import android.support.v17.leanback.widget.ImageCardView;
import android.support.v17.leanback.widget.ListRow;
import android.support.v17.leanback.widget.ListRowPresenter;
import android.support.v17.leanback.widget.OnItemViewClickedListener;
import android.support.v17.leanback.widget.Presenter;
import android.support.v17.leanback.widget.Row;
import android.support.v17.leanback.widget.SparseArrayObjectAdapter;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import tv.evrodor.KartinaApp;
import tv.evrodor.config.AppHelper;
import tv.evrodor.entities.ivi.IviMessage;
import tv.evrodor.entities.ivi.IviMessageCheck;
import tv.evrodor.entities.ivi.IviVideosItem;
import tv.evrodor.entities.ivi.IviVodItem;
import tv.evrodor.request.IviRequest;

public final class MovieDetailsFragment extends DetailsFragment {
    /**
     * Item from the intent extra; when it is absent, onCreate starts MainTVActivity and sets up
     * nothing else here.
     */
    private IviVodItem movieItem;
    private ArrayObjectAdapter rowsAdapter;
    /**
     * Items for the related row, used only for non-series items and only when there are at least
     * two.
     */
    private ArrayList<IviVodItem> relatedItems;
    /**
     * Id that the Watch action plays when nonzero; it stays 0 until VodCategoryCallback records
     * the first episode of the first series row.
     */
    int selectedVodId;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        movieItem = getActivity().getIntent().getParcelableExtra("movieItem");
        relatedItems = getActivity().getIntent().getParcelableArrayListExtra("related");
        if (movieItem != null) {
            FullWidthDetailsOverviewRowPresenter detailsPresenter = new FullWidthDetailsOverviewRowPresenter(new IviVodPresenter(), new OverviewLogoPresenter());
            detailsPresenter.setBackgroundColor(getResources().getColor(tv.kartina.mobile.israel.R.color.dark_orange));
            detailsPresenter.setInitialState(0);
            FullWidthDetailsOverviewSharedElementHelper sharedElementHelper = new FullWidthDetailsOverviewSharedElementHelper();
            // The name "poster" must match the one VodItemClickListener passes to
            // makeSceneTransitionAnimation, or the poster does not animate in.
            sharedElementHelper.setSharedElementEnterTransition(getActivity(), "poster");
            detailsPresenter.setListener(sharedElementHelper);
            detailsPresenter.setParticipatingEntranceTransition(false);
            // Paired with the DelayedLoadRunnable posted below, which starts the transition 500 ms
            // later.
            prepareEntranceTransition();
            detailsPresenter.setOnActionClickedListener(new IviActionClickForwarder(this));
            ClassPresenterSelector presenterSelector = new ClassPresenterSelector();
            presenterSelector.addClassPresenter(DetailsOverviewRow.class, detailsPresenter);
            presenterSelector.addClassPresenter(ListRow.class, new ListRowPresenter());
            rowsAdapter = new ArrayObjectAdapter(presenterSelector);
            Map<String, String> params = new HashMap<>();
            params.put("id", String.valueOf(movieItem.getId()));
            // Kind 2 marks a series here and below. It selects the series variant of each favorite
            // URL and, in buildRows and the click listener, leads to episode rows and direct play.
            IviRequest request = new IviRequest(movieItem.getKind() == 2 ? AppHelper.iviFavoriteCheckSeriesUrl() : AppHelper.iviFavoriteCheckUrl(), IviMessageCheck.class, params, new FavoriteCheckCallback(this), new FavoriteCheckErrorListener(this));
            KartinaApp.getInstance().enqueueRequest(request, "ivi_fav_list");
            DetailsOverviewRow detailsOverviewRow = new DetailsOverviewRow(movieItem);
            // The row has no image until PosterTarget sets the loaded drawable.
            Glide.with(getActivity()).load(movieItem.getPoster()).into(new PosterTarget(this, detailsOverviewRow));
            SparseArrayObjectAdapter adapter = new SparseArrayObjectAdapter();
            // The actions adapter is keyed by action id: key 0 holds the favorite action, which
            // updateFavoriteAction replaces in place, and the item's id holds Watch.
            adapter.set(0, new Action(0, getString(tv.kartina.mobile.israel.R.string.add_fav), getString(tv.kartina.mobile.israel.R.string.fav_label), getResources().getDrawable(tv.kartina.mobile.israel.R.drawable.ic_favorite_border_white_24dp)));
            adapter.set(movieItem.getId(), new Action(movieItem.getId(), getString(tv.kartina.mobile.israel.R.string.watch)));
            detailsOverviewRow.setActionsAdapter(adapter);
            rowsAdapter.add(detailsOverviewRow);
            buildRows();
            setAdapter(rowsAdapter);
            new Handler().postDelayed(new DelayedLoadRunnable(this), 500);
            setOnItemViewClickedListener(new VodItemClickListener());
            return;
        }
        // Without an item the screen cannot be built, so the main TV activity starts instead.
        startActivity(new Intent(getActivity(), MainTVActivity.class));
    }

    /**
     * Adds rows below the overview row: a series' episode rows, or a related row when at least two
     * related items came in the intent.
     */
    private void buildRows() {
        // Example: a movie with three related items gets one related row; with one related item it
        // gets none.
        if (movieItem.getKind() == 2 || relatedItems != null && relatedItems.size() >= 2) {
            int rowCount;
            if (movieItem.getKind() == 2) {
                int size = movieItem.getSeasons().isEmpty() ? 1 : movieItem.getSeasons().size();
                // Example with no seasons and totalContents 95: 95 % 40 is 15, so rowCount is 95 /
                // 40 + 1 = 3, with headers 1–40, 41–80 and 81–95 thanks to the Math.min below.
                // With seasons [1, 2], rowCount is 2 and the headers name the seasons. No seasons
                // and totalContents 0 gives no rows.
                rowCount = movieItem.getTotalContents() % 40 == 0 ? movieItem.getTotalContents() / 40 : (movieItem.getTotalContents() / 40) + 1;
                if (!movieItem.getSeasons().isEmpty()) {
                    rowCount = size;
                }
                for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
                    int season = movieItem.getSeasons().isEmpty() ? 0 : movieItem.getSeasons().get(rowIndex).intValue();
                    // A season value of 0 in the list also gets the numbered-range header.
                    HeaderItem headerItem = season == 0 ? new HeaderItem(0, getString(tv.kartina.mobile.israel.R.string.series, (rowIndex * 40) + 1, Math.min((rowIndex + 1) * 40, movieItem.getTotalContents()))) : new HeaderItem(0, getString(tv.kartina.mobile.israel.R.string.season, season));
                    ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(new IviSeriesCardPresenter());
                    rowsAdapter.add(new ListRow(headerItem, listRowAdapter));
                    // Only the first row's callback records selectedVodId.
                    boolean firstRow = rowIndex == 0;
                    season = movieItem.getSeasons().isEmpty() ? 0 : movieItem.getSeasons().get(rowIndex).intValue();
                    Map<String, String> params = new HashMap<>();
                    params.put("id", String.valueOf(movieItem.getId()));
                    // A positive season number requests that season. Otherwise the request is for
                    // the index window from rowIndex*40 to (rowIndex+1)*40.
                    if (season > 0) {
                        params.put("season", String.valueOf(season));
                    } else {
                        params.put("from", String.valueOf(rowIndex * 40));
                        params.put("to", String.valueOf((rowIndex + 1) * 40));
                    }
                    // Each row gets its own request, so rows fill in whatever order the answers
                    // arrive.
                    IviRequest request = new IviRequest(AppHelper.iviSeriesUrl(), IviVideosItem.class, params, new VodCategoryCallback(this, listRowAdapter, firstRow), new VideosErrorListener(this));
                    KartinaApp.getInstance().enqueueRequest(request, "ivi_categories");
                }
                return;
            }
            // Non-series path: the related items are shown in intent order.
            ArrayObjectAdapter relatedAdapter = new ArrayObjectAdapter(new MovieCardPresenter());
            Iterator it = relatedItems.iterator();
            while (it.hasNext()) {
                relatedAdapter.add((IviVodItem) it.next());
            }
            rowsAdapter.add(new ListRow(new HeaderItem(0, getString(tv.kartina.mobile.israel.R.string.related_movies)), relatedAdapter));
        }
    }

    /**
     * Rewrites the favorite action at key 0 of the overview row's actions: true shows the remove
     * label and filled icon, false the add label and outlined icon. It expects the overview row at
     * adapter position 0, where onCreate adds it first.
     */
    void updateFavoriteAction(boolean favorite) {
        ((SparseArrayObjectAdapter) ((DetailsOverviewRow) getAdapter().get(0)).getActionsAdapter()).set(0, new Action(0, getString(favorite ? tv.kartina.mobile.israel.R.string.remove_fav : tv.kartina.mobile.israel.R.string.add_fav), getString(tv.kartina.mobile.israel.R.string.fav_label), getResources().getDrawable(favorite ? tv.kartina.mobile.israel.R.drawable.ic_favorite_white_24dp : tv.kartina.mobile.israel.R.drawable.ic_favorite_border_white_24dp)));
    }

    /**
     * Action 0 toggles the favorite and every other action id plays; a null action does nothing.
     */
    public final void handleAction(Action action) {
        if (action != null) {
            if (action.getId() == 0) {
                ((DetailsTvActivity) getActivity()).toggleExpanded();
                // The current state is read back from the label: showing add_fav means the item is
                // not a favorite yet, so this click adds it.
                boolean add = action.getLabel1().equals(getString(tv.kartina.mobile.israel.R.string.add_fav));
                // The new state is shown before the request; FavoriteChangeCallback and
                // FavoriteChangeErrorListener revert it on failure.
                updateFavoriteAction(add);
                String url = add ? movieItem.getKind() == 2 ? AppHelper.iviFavoriteAddSeriesUrl() : AppHelper.iviFavoriteAddUrl() : movieItem.getKind() == 2 ? AppHelper.iviFavoriteRemoveSeriesUrl() : AppHelper.iviFavoriteRemoveUrl();
                Map<String, String> params = new HashMap<>();
                params.put("id", String.valueOf(movieItem.getId()));
                IviRequest request = new IviRequest(1, url, IviMessage.class, params, new FavoriteChangeCallback(this, add), new FavoriteChangeErrorListener(this, add));
                KartinaApp.getInstance().enqueueRequest(request, "ivi_fav_list");
                return;
            }
            // Plays the episode VodCategoryCallback recorded when one is set, else the item
            // itself. Example: with selectedVodId 0, movieItem.getId() is played.
            AppHelper.playIvi(getActivity(), this.selectedVodId != 0 ? this.selectedVodId : movieItem.getId(), movieItem.getTitle());
        }
    }

    /**
     * Poster-shaped logo view, 180 by 267 dp, cropped to fill.
     */
    static final class OverviewLogoPresenter extends DetailsOverviewLogoPresenter {
        private OverviewLogoPresenter() {
        }

        @Override
        public final Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
            ImageView imageView = (ImageView) LayoutInflater.from(parent.getContext()).inflate(tv.kartina.mobile.israel.R.layout.lb_fullwidth_details_overview_logo, parent, false);
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(TvUtils.dpToPx(180, parent.getContext()), TvUtils.dpToPx(267, parent.getContext()));
            imageView.setLayoutParams(layoutParams);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new InfoTVFragment.DetailsLogoPresenter.LogoViewHolder(imageView);
        }

        @Override
        public final void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
            DetailsOverviewRow detailsRow = (DetailsOverviewRow) item;
            ((ImageView) viewHolder.view).setImageDrawable(detailsRow.getImageDrawable());
            // The parent presenter is told only when isBoundToImage reports the row as bound to an
            // image.
            if (isBoundToImage(detailsRow)) {
                InfoTVFragment.DetailsLogoPresenter.LogoViewHolder logoViewHolder = (InfoTVFragment.DetailsLogoPresenter.LogoViewHolder) viewHolder;
                logoViewHolder.getParentPresenter().notifyOnBindLogo(logoViewHolder.getParentViewHolder());
            }
        }
    }

    /**
     * Handles clicks on cards in the rows below the overview.
     */
    final class VodItemClickListener implements OnItemViewClickedListener {
        private MovieDetailsFragment owner;

        private VodItemClickListener() {
            owner = MovieDetailsFragment.this;
        }

        @Override
        public final void onItemClicked(android.support.v17.leanback.widget.Presenter.ViewHolder itemViewHolder, Object item, android.support.v17.leanback.widget.RowPresenter.ViewHolder rowViewHolder, Object row) {
            Row listRow = (Row) row;
            if (item instanceof IviVodItem) {
                // In a series every card is an episode, so it plays at once under the series
                // title.
                if (owner.movieItem.getKind() == 2) {
                    AppHelper.playIvi(owner.getActivity(), ((IviVodItem) item).getId(), owner.movieItem.getTitle());
                    return;
                }
                ArrayObjectAdapter listRowAdapter = (ArrayObjectAdapter) ((ListRow) listRow).getAdapter();
                // The clicked row's items are copied into an ArrayList so they can go into the
                // intent as the next screen's related items.
                ArrayList<IviVodItem> list = new ArrayList(listRowAdapter.unmodifiableList());
                ImageCardView imageCardView = (ImageCardView) itemViewHolder.view;
                Intent intent = new Intent(owner.getActivity(), DetailsTvActivity.class);
                intent.putExtra("type", "vod_ivi");
                intent.putExtra("movieItem", (IviVodItem) item);
                intent.putExtra("related", list);
                // The card's image view becomes the shared element named "poster", matching
                // setSharedElementEnterTransition in onCreate.
                Bundle bundle = ActivityOptionsCompat.makeSceneTransitionAnimation(owner.getActivity(), imageCardView.getMainImageView(), "poster").toBundle();
                owner.getActivity().startActivity(intent, bundle);
            }
        }
    }
}
