/*
 * The start screen: a six-page pager of originals, genres, films, serials, favorites and search,
 * built on PromoParentFragment. onViewCreated sets the title, restores any saved genres, finds the
 * pager and calls initView, which shows a promo first or goes straight to loadData. loadData binds
 * the pager and tabs, then either requests the genre list or binds the spinner to genres already
 * held. StartGenreListener, StartPageListener and StartGenresResponseHandler share genres,
 * selectedGenre, adapter and searchView with this fragment.
 */
package tv.evrodor.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.HashMap;

import tv.kartina.mobile.israel.R;
import tv.evrodor.KartinaApp;
import tv.evrodor.activity.MainActivity;
import tv.evrodor.config.AppHelper;
import tv.evrodor.start.adapter.GenreSpinnerAdapter;
import tv.evrodor.entities.start.GenreStart;
import tv.evrodor.fragments.vodlist.StartVodListFragment;
import tv.evrodor.request.KartinaJsonRequest;

public final class StartParentFragment extends PromoParentFragment {
    /**
     * Replaced wholesale by StartGenresResponseHandler or by the saved list; StartGenreListener
     * indexes it by spinner position.
     */
    ArrayList<GenreStart> genres = new ArrayList<GenreStart>();
    /**
     * Stays -1 until StartGenreListener stores a pick.
     */
    int selectedGenre = -1;
    GenreSpinnerAdapter adapter;
    /**
     * Package-visible so StartGenresResponseHandler can bind the spinner with the same listener.
     */
    AdapterView.OnItemSelectedListener genreListener = new StartGenreListener(this);
    private ViewPager.OnPageChangeListener pageListener = new StartPageListener(this);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((MainActivity)getActivity()).getSupportActionBar().setTitle(R.string.start_tab);
        if (savedInstanceState != null && savedInstanceState.containsKey("genres")) {
            // A restored list lets loadData skip the genre request.
            genres = savedInstanceState.getParcelableArrayList("genres");
        }
        // The pager must be found before initView, because initView may call loadData at once, and
        // loadData binds it.
        viewPager = (ViewPager)view.findViewById(R.id.viewpager);
        initView(view);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The list is saved even when empty; an empty list on restore makes loadData request the
        // genres again.
        outState.putParcelableArrayList("genres", genres);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only the genres page shows the spinner, matching StartPageListener, but the search view
        // is left as it is.
        switch (viewPager.getCurrentItem()) {
            case 1:
                setSpinnerVisible(true);
                break;
            default:
                setSpinnerVisible(false);
                break;
        }
    }

    /**
     * Every page uses the same class, so a static factory is enough.
     */
    final protected static Fragment createFragment() {
        return new StartVodListFragment();
    }

    @Override
    public final void loadData() {
        // The pager and tabs are bound only here, so nothing shows in the pager while a promo is
        // up.
        bindPager(viewPager);
        getTabLayout().setupWithViewPager(viewPager);
        getTabLayout().setVisibility(View.VISIBLE);
        // For example, on first launch the list is empty and a request goes out. After a rotation
        // the saved list is bound directly.
        if (genres.isEmpty()) {
            KartinaJsonRequest<GenreStart[]> r = new KartinaJsonRequest<GenreStart[]>(AppHelper.startGenresUrl(),
                    GenreStart[].class, new HashMap<String, String>(), new StartGenresResponseHandler(this),
                    new StartGenresErrorHandler(this));
            KartinaApp.getInstance().enqueueRequest(r, "genres");
        } else {
            adapter = new GenreSpinnerAdapter(genres);
            setupSpinner(adapter, genreListener);
        }
    }

    final public int getSelectedGenreId() {
        return selectedGenre;
    }

    @Override
    final protected ViewPager.OnPageChangeListener createPageListener() {
        return pageListener;
    }

    final public class StartPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
        private StartParentFragment owner;

        StartPagerAdapter(android.support.v4.app.FragmentManager fm) {
            super(fm);
            owner = StartParentFragment.this;
        }

        @Override
        public int getCount() {
            // Fixed at six; getPageTitle, getItem and StartPageListener all assume positions 0 to
            // 5.
            return 6;
        }

        public CharSequence getPageTitle(int position) {
            String title = "";
            switch (position) {
                case 0:
                    title = owner.getString(R.string.originals_slide);
                    break;

                case 1:
                    title = owner.getString(R.string.genres);
                    break;

                case 2:
                    title = owner.getString(R.string.films_slide);
                    break;

                case 3:
                    title = owner.getString(R.string.serials_slide);
                    break;

                case 4:
                    title = owner.getString(R.string.favorite_group);
                    break;

                case 5:
                    title = owner.getString(R.string.search);
                    break;
            }
            return title;
        }

        @Override
        public Fragment getItem(int i) {
            Bundle args = new Bundle();
            switch (i) {
                case 0:
                    args.putString("type", "start");
                    break;

                case 1:
                    args.putString("type", "genres");
                    break;

                case 2:
                    args.putString("type", "films");
                    break;

                case 3:
                    args.putString("type", "serials");
                    break;

                case 4:
                    args.putString("type", "fav");
                    break;

                case 5:
                    args.putString("type", "search");
                    break;

            }
            // Every page is a StartVodListFragment; only the "type" argument differs.
            Fragment f = StartParentFragment.createFragment();
            f.setArguments(args);
            return f;
        }
    }

    @Override
    protected android.support.v4.view.PagerAdapter createPagerAdapter() {
        // Uses the child fragment manager, so the pages belong to this fragment.
        return new StartPagerAdapter(getChildFragmentManager());
    }
}
