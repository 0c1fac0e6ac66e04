/*
 * Browse screen of the catalogue: a header list of categories and, for the selected header, a page
 * of genre rows filled with videos. onCreate either hands off to AppDataHelper for an entry step
 * or loads categories at once. CategoriesCallback then fills rowsAdapter and registers
 * GenreFragmentFactory, which turns a header's category id into a GenreRowsFragment carrying that
 * category's genres. Each GenreRowsFragment sends one request per genre and gives the row's
 * adapter to that request's callback.
 */
package tv.evrodor.tv;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v17.leanback.app.BrowseFragment;
import android.support.v17.leanback.app.RowsFragment;
import android.support.v17.leanback.widget.ArrayObjectAdapter;
import android.support.v17.leanback.widget.HeaderItem;
import android.support.v17.leanback.widget.ListRowPresenter;
import android.support.v17.leanback.widget.Row;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import tv.kartina.mobile.israel.R;
import tv.evrodor.KartinaApp;
import tv.evrodor.callbacks.AppDataHelper;
import tv.evrodor.common.OnPairSelectedListener;
import tv.evrodor.config.AppHelper;
import tv.evrodor.entities.ivi.IviCategoriesItem;
import tv.evrodor.entities.ivi.IviCategory;
import tv.evrodor.entities.ivi.IviGenre;
import tv.evrodor.entities.ivi.IviVideosItem;
import tv.evrodor.request.IviRequest;

public final class IviCategoriesFragment extends BaseChannelFragment implements OnPairSelectedListener {
    /**
     * Replaced as a whole by CategoriesCallback with the server's list plus the favorites entry;
     * the constructor's empty list only covers the time before that.
     */
    ArrayList<IviCategory> categories;
    /**
     * Header rows, one PageRow per category, added by CategoriesCallback.
     */
    ArrayObjectAdapter rowsAdapter;

    /**
     * Page shown for one header: one row per genre, built from the "data" and "idCategory"
     * arguments set by GenreFragmentFactory.
     */
    public static final class GenreRowsFragment extends RowsFragment {
        public final ArrayObjectAdapter rows;

        public GenreRowsFragment() {
            this.rows = new ArrayObjectAdapter(new TvPresenterSelector());
            setAdapter(this.rows);
            setOnItemViewClickedListener(new IviVodItemClickListener(this));
        }

        @Override
        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Bundle args = getArguments();
            // A missing genre list skips all row building, but the page still signals data ready
            // below.
            ArrayList<IviGenre> genres = args.getParcelableArrayList("data");
            long idCategory = args.getLong("idCategory", 0);
            if (genres != null) {
                ((BaseChannelFragment) getParentFragment()).refreshContent();
                Iterator it = genres.iterator();
                while (it.hasNext()) {
                    IviGenre genre = (IviGenre) it.next();
                    MovieCardPresenter movieCardPresenter = new MovieCardPresenter();
                    ArrayObjectAdapter rowAdapter = new ArrayObjectAdapter(movieCardPresenter);
                    HeaderItem headerItem = new HeaderItem(idCategory, genre.getTitle());
                    // The favorites category (id Integer.MAX_VALUE, appended by
                    // CategoriesCallback) loads favorites entries 0 to 100 for each of its genres,
                    // ignoring the genre's own ids.
                    if (idCategory == Integer.MAX_VALUE) {
                        Map<String, String> params = new HashMap();
                        params.put("from", "0");
                        params.put("to", "100");
                        IviRequest request = new IviRequest(AppHelper.iviFavoritesUrl(), IviVideosItem.class, params, new RowVideosCallback(this, rowAdapter), new ErrorReportListener(this));
                        KartinaApp.getInstance().enqueueRequest(request, "vod_list");
                    } else {
                        long idGenre = genre.getId();
                        long genreCategoryId = genre.getCategoryId();
                        Map<String, String> params = new HashMap();
                        // A positive genre id filters by that genre; any other id falls back to
                        // the genre's category id.
                        if (idGenre > 0) {
                            params.put("genre", String.valueOf(idGenre));
                        } else {
                            params.put("category", String.valueOf(genreCategoryId));
                        }
                        params.put("from", "0");
                        params.put("to", "100");
                        // The sort value comes from the parent fragment's "type" argument. Without
                        // arguments the rows sort by year, as the New card does.
                        Bundle parentArgs = getParentFragment().getArguments();
                        params.put("sort", parentArgs == null ? "year" : parentArgs.getString("type"));
                        IviRequest request = new IviRequest(AppHelper.iviCatalogueUrl(), IviVideosItem.class, params, new RowItemsCallback(this, rowAdapter), new ErrorDisplayListener(this));
                        KartinaApp.getInstance().enqueueRequest(request, "ivi_videos");
                    }
                    // The row is added at once while still empty; its adapter is the one the
                    // request's callback fills later.
                    this.rows.add(new IviGenreRow(headerItem, rowAdapter, genre));
                }
            }
            // notifyDataReady tells the hosting BrowseFragment this page is ready; the adapter or
            // its host may be absent, so both are checked first.
            if (!(getMainFragmentAdapter() == null || getMainFragmentAdapter().getFragmentHost() == null)) {
                BrowseFragment.FragmentHost fragmentHost = getMainFragmentAdapter().getFragmentHost();
                fragmentHost.notifyDataReady(getMainFragmentAdapter());
            }
        }
    }

    /**
     * Builds the page for one header row. categories is the same list CategoriesCallback filled,
     * so header ids match category ids.
     */
    static final class GenreFragmentFactory extends BrowseFragment.FragmentFactory {
        private ArrayList<IviCategory> categories;

        GenreFragmentFactory(ArrayList<IviCategory> categoriesList) {
            this.categories = categoriesList;
        }

        @Override
        public final Fragment createFragment(Object row) {
            // The first matching category's genres are copied in; no match gives an empty list,
            // and the page then has no rows.
            long categoryId = ((Row) row).getHeaderItem().getId();
            ArrayList<IviGenre> genres = new ArrayList();
            Iterator it = this.categories.iterator();
            while (it.hasNext()) {
                IviCategory category = (IviCategory) it.next();
                if (category.getId() == categoryId) {
                    genres.addAll(category.getGenres());
                    break;
                }
            }
            GenreRowsFragment rowsFragment = new GenreRowsFragment();
            Bundle args = new Bundle();
            args.putLong("idCategory", categoryId);
            args.putParcelableArrayList("data", genres);
            rowsFragment.setArguments(args);
            return rowsFragment;
        }
    }

    public IviCategoriesFragment() {
        this.categories = new ArrayList();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1 is BrowseFragment.HEADERS_ENABLED, so the header list starts visible, and back from
        // the rows returns to the headers.
        setHeadersState(1);
        setHeadersTransitionOnBackEnabled(true);
        setBrandColor(getResources().getColor(R.color.dark_orange));
        setTitle(getString(R.string.ivi_tab));
        setSearchAffordanceColor(getResources().getColor(R.color.orange400));
        setOnSearchClickedListener(new IviSearchClickListener(this));
        // Prepared here and started by CategoriesCallback once the categories are shown.
        prepareEntranceTransition();
        this.rowsAdapter = new ArrayObjectAdapter(new ListRowPresenter());
        setAdapter(this.rowsAdapter);
        // No arguments means no promo step; arguments without a "promo" key default to true.
        boolean promo = getArguments() != null && getArguments().getBoolean("promo", true);
        if (promo) {
            // This fragment is handed over as the OnPairSelectedListener.
            AppDataHelper.loadIviEntry(getActivity(), this);
        } else {
            loadCategories();
        }
    }

    /**
     * Also reached from onPairSelected and onActivityResult; each call runs refreshContent and
     * then sends a new categories request tagged "ivi_categories".
     */
    private void loadCategories() {
        refreshContent();
        IviRequest request = new IviRequest(AppHelper.iviCategoriesUrl(), IviCategoriesItem.class, new HashMap(), new CategoriesCallback(this), new CategoriesErrorListener(this));
        KartinaApp.getInstance().enqueueRequest(request, "ivi_categories");
    }

    @Override
    public final void onPairSelected(String deviceId, int code) {
        // An empty or null deviceId skips the promo and loads categories; otherwise the promo
        // opens for that device and code.
        if (TextUtils.isEmpty(deviceId)) {
            loadCategories();
        } else {
            AppHelper.openPromo(this, deviceId, code);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result leaves the screen, unless it came from request 1000.
        if (resultCode == Activity.RESULT_CANCELED) {
            if (requestCode != 1000) {
                getActivity().onBackPressed();
            }
        } else if (requestCode == 1000) {
            Map<String, String> params = new HashMap();
            params.put("from", "0");
            params.put("to", "100");
            IviRequest request = new IviRequest(AppHelper.iviFavoritesUrl(), IviVideosItem.class, params, new IviVideosRowCallback(this), new EmptyErrorListener(this));
            KartinaApp.getInstance().enqueueRequest(request, "vod_list");
        } else {
            loadCategories();
        }
    }
}
