/*
 * Runs the start tab as a leanback browse screen whose headers are categories and whose right-hand
 * pane is a StartVodRowsFragment for each category. onCreate either asks AppDataHelper for a
 * pairing entry, which answers through onPairSelected, or goes straight to loadCategories.
 * loadCategories fills the header rows and finishes the entrance transition that onCreate
 * prepared. RowFragmentFactory turns a selected PageRow's header id and name into the rows
 * fragment's arguments, and that fragment picks its server request from the id. Listener classes
 * append rows to the rows fragment's shared adapter, and onActivityResult reloads favorites when a
 * details screen started with request code 1000 returns.
 */
package tv.evrodor.tv;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.AbstractList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.kartina.mobile.israel.R;
import tv.evrodor.KartinaApp;
import tv.evrodor.adapter.CategoryAdapter;
import tv.evrodor.callbacks.AppDataHelper;
import tv.evrodor.common.OnPairSelectedListener;
import tv.evrodor.config.AppHelper;
import tv.evrodor.entities.Category;
import tv.evrodor.entities.login.Account;
import tv.evrodor.entities.start.StartVod;
import tv.evrodor.entities.start.StartVodItem;
import tv.evrodor.request.KartinaJsonRequest;

public final class StartTabFragment extends BaseChannelFragment implements OnPairSelectedListener {

    /**
     * Holds one PageRow per category; it is created empty in onCreate and filled only by
     * loadCategories.
     */
    private android.support.v17.leanback.widget.ArrayObjectAdapter rowsAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The value 1 is BrowseFragment.HEADERS_ENABLED, so the category headers start out shown.
        setHeadersState(1);
        setHeadersTransitionOnBackEnabled(true);
        setBrandColor(getResources().getColor(R.color.dark_orange));
        setTitle(getString(R.string.start_tab));
        setSearchAffordanceColor(getResources().getColor(R.color.orange400));
        setOnSearchClickedListener(new StartSearchClickListener(this));

        // The matching startEntranceTransition call is made only in loadCategories. When pairing
        // opens the promo instead, the transition stays pending until loadCategories runs.
        prepareEntranceTransition();

        rowsAdapter = new android.support.v17.leanback.widget.ArrayObjectAdapter(new android.support.v17.leanback.widget.ListRowPresenter());
        this.setAdapter(rowsAdapter);

        // This is true only when arguments exist and "promo" is true or absent. With no arguments
        // at all the categories load at once.
        boolean needPairing = (getArguments() != null && getArguments().getBoolean("promo", true));

        if (needPairing)
            AppDataHelper.loadStartEntry(getActivity(), this);
        else
            loadCategories();
    }

    /**
     * Each category becomes a PageRow whose header id is the category id. StartVodRowsFragment
     * later switches on that id, where 0, 2, 3 and 4 send requests.
     */
    private void loadCategories() {
        for (Category category : CategoryAdapter.buildCategories(KartinaApp.getAppResources())) {
            android.support.v17.leanback.widget.HeaderItem header =
                    new android.support.v17.leanback.widget.HeaderItem(category.getId(), category.getTitle());
            android.support.v17.leanback.widget.PageRow row = new android.support.v17.leanback.widget.PageRow(header);
            rowsAdapter.add(row);
        }
        // Registering the factory after the rows are added maps every PageRow to a
        // StartVodRowsFragment built by RowFragmentFactory.
        getMainFragmentRegistry().registerFragment(android.support.v17.leanback.widget.PageRow.class, new RowFragmentFactory());
        startEntranceTransition();
    }

    /**
     * A null or empty URL means there is no promo to show, so the categories load directly.
     * Otherwise the promo page is opened for that entry.
     */
    @Override
    public void onPairSelected(String deviceAuthUrl, int entryId) {
        if (TextUtils.isEmpty(deviceAuthUrl))
            loadCategories();
        else
            AppHelper.openPromo(this, deviceAuthUrl, entryId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // There are four cases. A non-cancelled result with code 1000 reloads favorites. A
        // non-cancelled result with any other code loads the categories. A cancelled result with
        // another code leaves the screen through onBackPressed. A cancelled result with code 1000
        // does nothing.
        if (resultCode != Activity.RESULT_CANCELED) {
            // Code 1000 is what StartVodItemClickListener uses for items in the favorites row. It
            // starts the details screen from this fragment, so the result arrives here.
            if (requestCode == 1000) {
                Map<String, String> params = new HashMap<>();
                // These are the same parameters that the category 4 request sends in
                // StartVodRowsFragment.
                params.put("device_type", "mobile");
                KartinaJsonRequest<StartVodItem[]> request =
                        new KartinaJsonRequest<>(AppHelper.startFavoritesUrl(Account.getStartProfileId()),
                                StartVodItem[].class, params,
                                new VodListSuccessListener(this), new StartVodListErrorListener(this));
                KartinaApp.getInstance().enqueueRequest(request, "vod_list");
            } else {
                loadCategories();
            }
        } else if (requestCode != 1000) {
            getActivity().onBackPressed();
        }
    }

    /**
     * Called by BrowseFragment for each PageRow. It passes the row's header id as "idCategory" (a
     * long) and its header name as "title" to a new StartVodRowsFragment.
     */
    final static class RowFragmentFactory extends android.support.v17.leanback.app.BrowseFragment.FragmentFactory {
        @Override
        public Fragment createFragment(Object row) {
            android.support.v17.leanback.widget.Row listRow = (android.support.v17.leanback.widget.Row) row;
            long idCategory = listRow.getHeaderItem().getId();
            Fragment fragment = new StartVodRowsFragment();
            Bundle fragmentBundle = new Bundle();
            fragmentBundle.putLong("idCategory", idCategory);
            fragmentBundle.putString("title", listRow.getHeaderItem().getName());
            fragment.setArguments(fragmentBundle);
            return fragment;
        }
    }

    public final static class StartVodRowsFragment extends android.support.v17.leanback.app.RowsFragment {

        /**
         * All of this fragment's rows live in this adapter. The response listeners append ListRows
         * to it, and VodListSuccessListener reads rows.get(0) to refresh favorites.
         */
        final android.support.v17.leanback.widget.ArrayObjectAdapter rows;

        /**
         * The adapter and click listener are set in the constructor, so they already exist when
         * onCreate sends the request whose listener fills rows.
         */
        public StartVodRowsFragment() {
            rows = new android.support.v17.leanback.widget.ArrayObjectAdapter(new TvPresenterSelector());
            this.setAdapter(rows);
            this.setOnItemViewClickedListener(new StartVodItemClickListener(this));
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            Bundle args = getArguments();
            final BaseChannelFragment parentFragment = (BaseChannelFragment) getParentFragment();
            parentFragment.refreshContent();

            // A missing "idCategory" reads as 0, which selects the sections request. Any id other
            // than 0, 2, 3 or 4 sends nothing and leaves rows empty.
            int idCategory = (int) args.getLong("idCategory", 0);

            KartinaJsonRequest request;
            switch (idCategory) {
                // This request expects an array of groups, and VodGroupsListener makes one titled
                // row for each group.
                case 0:
                    request = new KartinaJsonRequest<>(AppHelper.startSectionsUrl(), StartVod[].class,
                            new HashMap<String, String>(),
                            new VodGroupsListener(this, idCategory),
                            new VodGroupsErrorListener(this));
                    KartinaApp.getInstance().enqueueRequest(request, "vod_list");
                    break;
                // Categories 2 and 3 each expect a single StartVod object. Their listeners split
                // its items into untitled rows of 20.
                case 2:
                    request = new KartinaJsonRequest<>(AppHelper.startFilmsUrl(), StartVod.class,
                            new HashMap<String, String>(),
                            new StartVodPagedListener(this, idCategory),
                            new StartVodPagedErrorListener(this));
                    KartinaApp.getInstance().enqueueRequest(request, "vod_list");
                    break;
                case 3:
                    request = new KartinaJsonRequest<>(AppHelper.startSerialsUrl(), StartVod.class,
                            new HashMap<String, String>(),
                            new StartVodRowsListener(this, idCategory),
                            new StartVodRowsErrorListener(this));
                    KartinaApp.getInstance().enqueueRequest(request, "vod_list");
                    break;
                // Uses the same URL and parameters as the favorites reload in onActivityResult. It
                // has its own listeners, and they add the row rather than refill it.
                case 4:
                    // Favorites
                    Map<String, String> params = new HashMap<>();
                    params.put("device_type", "mobile");
                    request = new KartinaJsonRequest<>(AppHelper.startFavoritesUrl(Account.getStartProfileId()),
                            StartVodItem[].class, params,
                            new FavoritesRowListener(this, idCategory),
                            new FavoritesErrorListener(this));
                    KartinaApp.getInstance().enqueueRequest(request, "vod_list");
                    break;
            }

            // This runs right after the request is queued and before any response arrives. Rows
            // added later still appear because ArrayObjectAdapter notifies its observers on each
            // add.
            if (getMainFragmentAdapter() != null && getMainFragmentAdapter().getFragmentHost() != null) {
                android.support.v17.leanback.app.BrowseFragment.FragmentHost fragmentHost = getMainFragmentAdapter().getFragmentHost();
                fragmentHost.notifyDataReady(getMainFragmentAdapter());
            }
        }

        /**
         * Each row gets its own card adapter, starting empty, and a header whose id is the
         * category id. StartVodItemClickListener checks that id for 4. Callers cast the result to
         * ListRow.
         */
        public static android.support.v17.leanback.widget.Row createVodRow(int idCategory, String title) {
            StartVodCardPresenter cardPresenter = new StartVodCardPresenter();
            android.support.v17.leanback.widget.ArrayObjectAdapter startVodRowAdapter =
                    new android.support.v17.leanback.widget.ArrayObjectAdapter(cardPresenter);

            android.support.v17.leanback.widget.HeaderItem header = new android.support.v17.leanback.widget.HeaderItem(idCategory, title);
            return new android.support.v17.leanback.widget.ListRow(header, startVodRowAdapter);
        }
    }

    // Read-only view of the backing list split into consecutive sublists.
    final static class PartitionList<T> extends AbstractList<List<T>> {

        /**
         * This is the backing list itself, not a copy, so its later changes show through the
         * partitions.
         */
        private List<T> list;
        private int partitionSize;

        PartitionList(List<T> list, int partitionSize) {
            this.list = list;
            this.partitionSize = partitionSize;
        }

        @Override
        public List<T> get(int index) {
            // For example, with 45 items and size 20 the partition count is 3. get(2) then gives
            // start 40 and end min(60, 45) = 45, which is a five-item sublist.
            int listSize = size();
            // size() can be negative only when partitionSize is negative.
            if (listSize < 0)
                throw new IllegalArgumentException("negative size: " + listSize);

            if (index < 0)
                throw new IndexOutOfBoundsException("index " + index + " must not be negative");

            if (index >= listSize)
                throw new IndexOutOfBoundsException(
                        "index " + index + " must be less than size " + listSize);

            int start = index * partitionSize;
            int end = Math.min(start + partitionSize, list.size());
            // subList returns a view of the backing list, not a copy.
            return list.subList(start, end);
        }

        @Override
        public int size() {
            // This is ceiling division, so a partial last chunk still counts. A partitionSize of 0
            // throws ArithmeticException here.
            return (list.size() + partitionSize - 1) / partitionSize;
        }

        @Override
        public boolean isEmpty() {
            // It reads the backing list directly, which matches size() == 0 whenever partitionSize
            // is positive.
            return list.isEmpty();
        }

    }

    /**
     * Only the list is checked for null. partitionSize is not validated until size() or get() is
     * called.
     */
    public static <T> List<List<T>> partition(List<T> list, int partitionSize) {
        if (list == null)
            throw new NullPointerException("'list' must not be null");
        return new PartitionList<>(list, partitionSize);
    }

}
