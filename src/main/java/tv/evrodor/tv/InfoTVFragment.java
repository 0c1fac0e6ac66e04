/*
 * Shows a leanback details screen for the film passed in the launching intent: a full-width
 * overview row with poster, title, description and actions, followed by an optional row of related
 * films. onCreate builds the whole adapter. The actions hold a favourite toggle under id 0 and one
 * play action per video, keyed by video id, and FavoriteActionListener handles them. Clicking a
 * related film requests its MovieInfo and passes it to MovieClickCallback together with the row
 * and the card. Every request takes its URL from one of the protected getters, which subclasses
 * can override.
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
import android.support.v17.leanback.widget.Presenter;
import android.support.v17.leanback.widget.Row;
import android.support.v17.leanback.widget.SparseArrayObjectAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import tv.kartina.mobile.israel.R;
import tv.evrodor.KartinaApp;
import tv.evrodor.callbacks.AppDataHelper;
import tv.evrodor.config.AppHelper;
import tv.evrodor.entities.MovieInfo;
import tv.evrodor.entities.Video;
import tv.evrodor.entities.VodItem;
import tv.evrodor.request.KartinaTvRequest;

public class InfoTVFragment extends DetailsFragment implements android.support.v17.leanback.widget.BaseOnItemViewClickedListener,
        android.support.v17.leanback.widget.BaseOnItemViewSelectedListener {
    /**
     * The film shown, read from the intent's movieItem extra; FavoriteActionListener also reads it
     * for the film id. When it is null, onCreate builds nothing and starts MainTVActivity instead.
     */
    protected MovieInfo movieInfo;
    /**
     * The rows adapter passed to setAdapter; the overview row is added first, so it sits at index
     * 0, where updateFavoriteAction looks it up.
     */
    private ArrayObjectAdapter arrayObjectAdapter;
    /**
     * Related films from the intent's related extra; only addRelatedRow reads them.
     */
    private ArrayList<VodItem> relatedMovies;

    /**
     * Selection only logs a warning; focus changes alter nothing on screen.
     */
    @Override
    public final void onItemSelected(android.support.v17.leanback.widget.Presenter.ViewHolder itemViewHolder, Object item, android.support.v17.leanback.widget.RowPresenter.ViewHolder rowViewHolder, Object row) {
        Log.w("InfoTVFragment", "onItemSelected");
    }

    /**
     * Only VodItem cards react; clicks on the overview row are ignored. The clicked card view and
     * its ListRow are handed to the callback along with the fetched MovieInfo.
     */
    @Override
    public final void onItemClicked(android.support.v17.leanback.widget.Presenter.ViewHolder itemViewHolder, Object item, android.support.v17.leanback.widget.RowPresenter.ViewHolder rowViewHolder, Object row) {
        Row rowItem = (Row) row;
        if (item instanceof VodItem) {
            final VodItem vodItem = (VodItem) item;
            ImageCardView imageCardView = (ImageCardView) itemViewHolder.view;
            final ListRow listRowObject = (ListRow) rowItem;
            Map<String, String> rq = new HashMap<>();
            rq.put("id", String.valueOf(vodItem.getId()));
            KartinaTvRequest<MovieInfo> request = new KartinaTvRequest<>(getMovieInfoUrl(), MovieInfo.class, rq,
                    new MovieClickCallback(this, listRowObject, imageCardView), new ReportErrorListener(this));
            KartinaApp.getInstance().enqueueRequest(request, "vod_list");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra yields null. A null movieInfo takes the else branch, while a null
        // relatedMovies only leaves out the related row.
        this.movieInfo = getActivity().getIntent().getParcelableExtra("movieItem");
        this.relatedMovies = getActivity().getIntent().getParcelableArrayListExtra("related");
        if (this.movieInfo != null) {
            FullWidthDetailsOverviewRowPresenter detailsOverviewRowPresenter = new FullWidthDetailsOverviewRowPresenter(new MovieDetailsPresenter(), new DetailsLogoPresenter());
            detailsOverviewRowPresenter.setBackgroundColor(getResources().getColor(R.color.dark_orange));
            detailsOverviewRowPresenter.setInitialState(0);
            // The shared-element helper links the overview row to the launching activity's
            // transition named poster.
            FullWidthDetailsOverviewSharedElementHelper listener = new FullWidthDetailsOverviewSharedElementHelper();
            listener.setSharedElementEnterTransition(getActivity(), "poster");
            detailsOverviewRowPresenter.setListener(listener);
            detailsOverviewRowPresenter.setParticipatingEntranceTransition(false);
            // Holds the entrance animation until DelayedRefreshTask calls startEntranceTransition,
            // 500 ms after the adapter is set.
            prepareEntranceTransition();
            detailsOverviewRowPresenter.setOnActionClickedListener(new FavoriteActionListener(this));
            ClassPresenterSelector presenterSelector = new ClassPresenterSelector();
            presenterSelector.addClassPresenter(DetailsOverviewRow.class, detailsOverviewRowPresenter);
            presenterSelector.addClassPresenter(ListRow.class, new ListRowPresenter());

            arrayObjectAdapter = new ArrayObjectAdapter(presenterSelector);
            DetailsOverviewRow detailsOverviewRow = new DetailsOverviewRow(this.movieInfo);
            // The poster is posterLink, or poster when posterLink is empty. A value not starting
            // with http is treated as relative and prefixed with the default middleware base
            // address.
            String poster = movieInfo.getFilm().getPosterLink();
            if (TextUtils.isEmpty(poster)) {
                poster = movieInfo.getFilm().getPoster();
            }
            if (poster != null && !poster.startsWith("http")) {
                poster = KartinaApp.getMwDefault() + poster;
            }
            // The poster loads asynchronously into a CardDrawableTarget that is handed this
            // fragment and the overview row.
            Glide.with(getActivity()).load(poster).into(new CardDrawableTarget(this, detailsOverviewRow));

            SparseArrayObjectAdapter actionsAdapter = new SparseArrayObjectAdapter();
            // Slot 0 is the favourite toggle. It starts as add and is replaced by
            // updateFavoriteAction at the end of onCreate.
            actionsAdapter.set(0, new Action(0, getString(R.string.add_fav), getString(R.string.fav_label), getResources().getDrawable(R.drawable.ic_favorite_border_white_24dp)));
            for (Video v : movieInfo.getFilm().getVideos()) {
                String qualityTitle = null;
                // Known formats map to a localized quality name; an unknown format leaves
                // qualityTitle null.
                switch (v.getFormat()) {
                    case "tv":
                        qualityTitle = getString(R.string.eco);
                        break;
                    case "dvd":
                        qualityTitle = getString(R.string.standard);
                        break;
                    case "hd":
                        qualityTitle = getString(R.string.hd);
                        break;
                    case "fullhd":
                        qualityTitle = getString(R.string.full_hd);
                        break;
                }
                String title = v.getTitle();
                // The quality name becomes a second label only when it differs from the video
                // title, so it is not shown twice. A null quality name never equals the title, so
                // it takes the two-label branch with a null second label.
                if (!v.getTitle().equals(qualityTitle)) {
                    // Video ids double as action ids, which FavoriteActionListener sends as the
                    // file id.
                    actionsAdapter.set(v.getId(), new Action(v.getId(), title, qualityTitle));
                } else {
                    actionsAdapter.set(v.getId(), new Action(v.getId(), title));
                }
            }
            detailsOverviewRow.setActionsAdapter(actionsAdapter);
            arrayObjectAdapter.add(detailsOverviewRow);
            // The related row is added after the overview row, which keeps the overview at index
            // 0.
            addRelatedRow();
            setAdapter(arrayObjectAdapter);
            new Handler().postDelayed(new DelayedRefreshTask(this), 500);
            // Must follow setAdapter, because updateFavoriteAction reaches the overview row
            // through getAdapter().
            updateFavoriteAction(isFavorite());
            setOnItemViewClickedListener(this);
            setOnItemViewSelectedListener(this);
        } else {
            // With no film, the main screen is started; this activity is not finished here.
            startActivity(new Intent(getActivity(), MainTVActivity.class));
        }
    }


    /**
     * A film is a favourite when AppDataHelper.findFavoriteVideo finds an entry for its id.
     */
    protected boolean isFavorite() {
        return AppDataHelper.findFavoriteVideo(movieInfo.getFilm().getId()) != null;
    }

    private void addRelatedRow() {
        // Related films appear only when there are at least two; with zero or one, the screen has
        // just the overview row.
        if (this.relatedMovies != null && this.relatedMovies.size() >= 2) {
            ArrayObjectAdapter row = new ArrayObjectAdapter(new VodCardPresenter());
            for (VodItem relatedItem : this.relatedMovies) {
                row.add(relatedItem);
            }
            ListRow listRow = new ListRow(new HeaderItem(0, getString(R.string.related_movies)), row);
            this.arrayObjectAdapter.add(listRow);
        }
    }

    /**
     * Replaces action 0 with the label and icon for the next click: a film that is not a favourite
     * shows add_fav with the outlined heart, a favourite shows remove_fav with the filled heart.
     * FavoriteActionListener compares this label with add_fav to choose the direction.
     */
    void updateFavoriteAction(boolean favorite) {
        SparseArrayObjectAdapter actions = (SparseArrayObjectAdapter) ((DetailsOverviewRow) getAdapter().get(0)).getActionsAdapter();
        actions.set(0, new Action(0, getString(!favorite ? R.string.add_fav : R.string.remove_fav), getString(R.string.fav_label), getResources().getDrawable(!favorite ? R.drawable.ic_favorite_border_white_24dp : R.drawable.ic_favorite_white_24dp)));
    }

    protected String getMovieInfoUrl() {
        return AppHelper.vodInfoUrl();
    }

    protected String getVodUrl() {
        return AppHelper.vodStreamUrl();
    }

    protected String getAddFavoriteUrl() {
        return AppHelper.vodFavoriteAddUrl();
    }

    protected String getRemoveFavoriteUrl() {
        return AppHelper.vodFavoriteRemoveUrl();
    }

    /**
     * Logo presenter that shows the row's poster drawable at a fixed 156 by 230 dp,
     * centre-cropped.
     */
    static final class DetailsLogoPresenter extends DetailsOverviewLogoPresenter {
        @Override
        public final Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
            ImageView imageView = (ImageView) LayoutInflater.from(parent.getContext()).inflate(R.layout.lb_fullwidth_details_overview_logo, parent, false);
            int width = TvUtils.dpToPx(156, parent.getContext());
            int height = TvUtils.dpToPx(230, parent.getContext());
            imageView.setLayoutParams(new ViewGroup.MarginLayoutParams(width, height));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new LogoViewHolder(imageView);
        }

        @Override
        public final void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
            DetailsOverviewRow detailsRow = (DetailsOverviewRow) item;
            ((ImageView) viewHolder.view).setImageDrawable(detailsRow.getImageDrawable());
            // Notifies the row presenter only when the row passes isBoundToImage, after the
            // drawable is set.
            if (isBoundToImage(detailsRow)) {
                LogoViewHolder vh = (LogoViewHolder) viewHolder;
                vh.getParentPresenter().notifyOnBindLogo(vh.getParentViewHolder());
            }
        }

        /**
         * Returns the parent presenter and view holder stored in the base class fields, so
         * onBindViewHolder can notify the row presenter.
         */
        static final class LogoViewHolder extends DetailsOverviewLogoPresenter.ViewHolder {
            public LogoViewHolder(View view) {
                super(view);
            }
            @Override
            public final FullWidthDetailsOverviewRowPresenter getParentPresenter() {
                return this.mParentPresenter;
            }
            @Override
            public final FullWidthDetailsOverviewRowPresenter.ViewHolder getParentViewHolder() {
                return this.mParentViewHolder;
            }
        }
    }

}
