/*
 * Shows one tab of the start VOD section, picked by the listType string. loadContent sets the list
 * width and queues one request per type under the "vod_list" tag. The package's listener classes
 * then fill recyclerView or report errors through AppUtils. Refresh, search and a genre change
 * clear the current adapter first, and item taps open DetailsStartActivity.
 */
package tv.evrodor.fragments.vodlist;

import android.content.Intent;
import android.os.Bundle;
import tv.evrodor.config.AppHelper;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.Request;

import java.util.HashMap;
import java.util.Map;

import tv.kartina.mobile.israel.R;
import tv.evrodor.KartinaApp;
import tv.evrodor.activity.DetailsStartActivity;
import tv.evrodor.start.adapter.HorizontalMoviesAdapter;
import tv.evrodor.start.adapter.StartPagerAdapter;
import tv.evrodor.common.Identifiable;
import tv.evrodor.entities.login.Account;
import tv.evrodor.entities.start.StartVod;
import tv.evrodor.entities.start.StartVodGenre;
import tv.evrodor.entities.start.StartVodItem;
import tv.evrodor.fragments.MovieListFragment;
import tv.evrodor.fragments.StartParentFragment;
import tv.evrodor.request.KartinaJsonRequest;

public final class StartVodListFragment extends MovieListFragment {

    /**
     * Genre currently shown; -1 means none is chosen, and loadContent then sends no genres
     * request.
     */
    private int genreId = -1;

    /**
     * Adds nothing to the saved state; initViews prefers the fragment arguments when reading the
     * list type.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initViews(Bundle savedInstanceState, View rootView) {
        if (getArguments() != null) {
            savedInstanceState = getArguments();
        }
        // Without a "type" key the fragment runs in search mode, where loadContent sends nothing
        // and onSearch fills the list.
        if (savedInstanceState != null && savedInstanceState.containsKey("type")) {
            listType = savedInstanceState.getString("type");
        } else {
            listType = "search";
        }
        setupRefreshLayout(rootView);
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));
        scrollListener = new StartScrollListener(this);
        progressBar = rootView.findViewById(R.id.progress);
        setupRecyclerView(rootView);
        // Runs last because it reads recyclerView's layout params and uses progressBar, both set
        // up just above.
        loadContent();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the search tab becomes visible its old results are cleared; other tabs keep
        // their content.
        if (isVisibleToUser && "search".equals(listType)) {
            refreshAdapter();
        }
    }

    /**
     * Empties the current adapter in place when it is one of the two types the listeners install;
     * any other adapter, or none, is left alone. The emptied adapter stays attached until a
     * response sets a new one.
     */
    void refreshAdapter() {
        RecyclerView.Adapter oldAdapter = recyclerView.getAdapter();
        if (oldAdapter instanceof HorizontalMoviesAdapter) {
            ((HorizontalMoviesAdapter) oldAdapter).clear();
        } else if (oldAdapter instanceof StartPagerAdapter) {
            ((StartPagerAdapter) oldAdapter).clear();
        }
    }

    private void loadGenres() {
        progressBar.setVisibility(View.VISIBLE);
        KartinaJsonRequest<StartVodGenre> genresRequest = new KartinaJsonRequest<>(AppHelper.startGenreUrl(genreId),
                StartVodGenre.class, new HashMap<String, String>(), new GenresResponseListener(this), new GenresErrorListener(this));
        KartinaApp.getInstance().enqueueRequest(genresRequest, "vod_list");
    }

    @Override
    public void onSearch(String query) {
        refreshAdapter();
        progressBar.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<>();
        params.put("query", query);
        KartinaJsonRequest<StartVod[]> startRequest = new KartinaJsonRequest<>(Request.Method.POST, AppHelper.startSearchUrl(),
                StartVod[].class, params, new SearchResponseListener(this), new SearchErrorListener(this));
        KartinaApp.getInstance().enqueueRequest(startRequest, "vod_list");
    }

    /**
     * Called from initViews and on every swipe refresh. Each case sets the width first:
     * MATCH_PARENT for the paged start and genres lists, WRAP_CONTENT for the flat ones. An
     * unknown type matches no case and changes nothing.
     */
    public void loadContent() {
        ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
        switch (listType) {
            case "genres":
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                recyclerView.setLayoutParams(params);
                // The parent must be a StartParentFragment or the cast throws; a -1 from it means
                // nothing is requested until setPage supplies a genre.
                genreId = ((StartParentFragment) getParentFragment()).getSelectedGenreId();
                if (genreId != -1) {
                    loadGenres();
                }
                break;
            case "start":
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                recyclerView.setLayoutParams(params);
                progressBar.setVisibility(View.VISIBLE);
                // Starts the two-step load: StartResponseListener gets the gallery, then requests
                // the sections.
                KartinaJsonRequest<StartVodItem[]> startRequest = new KartinaJsonRequest<>(AppHelper.startGalleryUrl(),
                        StartVodItem[].class, new HashMap<String, String>(), new StartResponseListener(this), new StartErrorListener(this));
                KartinaApp.getInstance().enqueueRequest(startRequest, "vod_list");
                break;
            case "films":
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                recyclerView.setLayoutParams(params);
                progressBar.setVisibility(View.VISIBLE);
                KartinaJsonRequest<StartVod> filmsRequest = new KartinaJsonRequest<>(AppHelper.startFilmsUrl(),
                        StartVod.class, new HashMap<String, String>(), new FilmsResponseListener(this), new FilmsErrorListener(this));
                KartinaApp.getInstance().enqueueRequest(filmsRequest, "vod_list");
                break;
            case "serials":
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                recyclerView.setLayoutParams(params);
                progressBar.setVisibility(View.VISIBLE);
                KartinaJsonRequest<StartVod> serialsRequest = new KartinaJsonRequest<>(AppHelper.startSerialsUrl(),
                        StartVod.class, new HashMap<String, String>(), new SerialsResponseListener(this), new SerialsErrorListener(this));
                KartinaApp.getInstance().enqueueRequest(serialsRequest, "vod_list");
                break;
            case "fav":
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                recyclerView.setLayoutParams(params);
                progressBar.setVisibility(View.VISIBLE);
                Map<String, String> favParams = new HashMap<>();
                // Favorites belong to the start profile from Account and are requested with device
                // type "mobile".
                favParams.put("device_type", "mobile");
                KartinaJsonRequest<StartVodItem[]> favoritesRequest = new KartinaJsonRequest<>(AppHelper.startFavoritesUrl(Account.getStartProfileId()),
                        StartVodItem[].class, favParams, new FavoritesResponseListener(this), new FavoritesErrorListener(this));
                KartinaApp.getInstance().enqueueRequest(favoritesRequest, "vod_list");
                break;
            case "search":
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                recyclerView.setLayoutParams(params);
                break;
        }
    }

    @Override
    public void setPage(int page) {
        // The page number serves as the genre id. Going from genre 3 to 5 clears the list and
        // requests 5, while asking for 5 again does nothing.
        if (genreId != page) {
            genreId = page;
            refreshAdapter();
            loadGenres();
        }
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    // Layout manager of the base list fragment, used for flat item lists
    RecyclerView.LayoutManager createBaseLayoutManager() {
        return super.createLayoutManager();
    }

    @Override
    public void loadInto(ImageView imageView, Identifiable baseItem) {
        StartVodItem vodItem = (StartVodItem) baseItem;
        Intent startDetailsIntent = new Intent(getActivity(), DetailsStartActivity.class);
        startDetailsIntent.putExtra("movieItem", vodItem);
        // Both transition names are bound to the same image view, so the image and text
        // transitions start from it; without a view there is no shared-element animation.
        if (imageView != null) {
            Pair<View, String> vodImagePair = new Pair<View, String>(imageView,
                    getString(R.string.transition_image_string));
            Pair<View, String> vodTextPair = new Pair<View, String>(imageView,
                    getString(R.string.transition_text_string));
            Bundle options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), vodImagePair, vodTextPair).toBundle();
            getActivity().startActivity(startDetailsIntent, options);
        } else {
            getActivity().startActivity(startDetailsIntent);
        }
    }
}
