/*
 * Base screen for genre-filtered movie lists in a four-page pager: new, popular, favorites and
 * search. onViewCreated sets the title and binds the genre spinner to the genres list. It then
 * restores genres from saved state or requests them from getApiUrl, and finally binds the pager
 * and tab layout. MoviesGenreListener, MoviesPageListener and GenresResponseHandler read and write
 * the package-visible genres, selectedGenre, genreAdapter and searchView. Subclasses change the
 * title, genre URL and page fragment through getTitleResId, getApiUrl and createFragment.
 */
package tv.evrodor.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import tv.kartina.mobile.israel.R;
import tv.evrodor.KartinaApp;
import tv.evrodor.activity.MainActivity;
import tv.evrodor.adapter.GenreSpinnerAdapter;
import tv.evrodor.config.AppHelper;
import tv.evrodor.entities.Genre;
import tv.evrodor.entities.Genres;
import tv.evrodor.request.KartinaTvRequest;

public class MoviesParentFragment extends SearchFragment {
    /**
     * GenresResponseHandler refills this list in place, and MoviesGenreListener indexes it by
     * spinner position. After a restore it is replaced by the saved list.
     */
    ArrayList<Genre> genres = new ArrayList<Genre>();
    /**
     * Starts at -1, the id of the "all" genre; pages 0 and 1 receive it as their "genre" argument
     * when they are created.
     */
    int selectedGenre = -1;
    GenreSpinnerAdapter genreAdapter;
    /**
     * Both listeners are made once per fragment, so createPageListener hands out the same instance
     * every time.
     */
    private AdapterView.OnItemSelectedListener genreListener = new MoviesGenreListener(this);
    private ViewPager.OnPageChangeListener pageListener = new MoviesPageListener(this);

    @Override
	public void onSaveInstanceState(Bundle outState) {
		// An empty list, before the genres have come, is not saved, so a restore asks for them again.
		if (!genres.isEmpty()) outState.putParcelableArrayList("genres", genres);
        super.onSaveInstanceState(outState);
	}

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ((MainActivity)getActivity()).getSupportActionBar().setTitle(getTitleResId());
        // The adapter is made on the still-empty list; the genres are pushed into it later, either
        // by the restore branch or by GenresResponseHandler.
        genreAdapter = new GenreSpinnerAdapter(genres);
        setupSpinner(genreAdapter, genreListener);

        // A saved list skips the network request altogether.
        if (savedInstanceState != null && savedInstanceState.containsKey("genres")) {
            genres = savedInstanceState.getParcelableArrayList("genres");
            genreAdapter.setGenres(genres);
        } else {
            // No extra parameters are sent; the URL comes from the overridable getApiUrl.
            KartinaTvRequest<Genres> req = new KartinaTvRequest<Genres>(getApiUrl(),
                    Genres.class, null, new GenresResponseHandler(this), new GenresErrorHandler(this));
            // The request is queued under the tag "genres".
            KartinaApp.getInstance().enqueueRequest(req, "genres");
        }

        viewPager = (ViewPager)view.findViewById(R.id.viewpager);
        bindPager(viewPager);
        getTabLayout().setupWithViewPager(viewPager);
        getTabLayout().setVisibility(View.VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // This reapplies the spinner rule of MoviesPageListener for the page kept across a stop
        // and start, without touching the search view.
        switch (viewPager.getCurrentItem()) {
            case 0:
            case 1:
                setSpinnerVisible(true);
                break;
            default:
                setSpinnerVisible(false);
        }
    }

	/**
	 * Page fragment factory; subclasses override it, as MoviesTabFragment does.
	 */
	protected Fragment createFragment() {
		return new VodListFragment();
	}

	protected String getApiUrl() {
		return AppHelper.vodGenresUrl();
	}

	protected int getTitleResId() {
		return R.string.movies_tab;
	}

    /**
     * Returns -1 before any pick or while the "all" genre is selected.
     */
    final public int getSelectedGenreId() {
        return selectedGenre;
    }

    @Override
    final protected int getLayoutId() {
        return R.layout.movies_parent_layout;
    }

    @Override
    final protected ViewPager.OnPageChangeListener createPageListener() {
        return pageListener;
    }

    final public class MoviesPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
        private MoviesParentFragment owner;

        /**
         * Keeps the outer fragment so the page titles and createFragment come from it.
         */
        MoviesPagerAdapter(android.support.v4.app.FragmentManager fm) {
            super(fm);
            owner = MoviesParentFragment.this;
        }

        @Override
        public int getCount() {
            // Fixed at four; getPageTitle, getItem and MoviesPageListener all assume positions 0
            // to 3.
            return 4;
        }

        public CharSequence getPageTitle(int position) {
            String title = "";
            switch (position) {
                case 0:
                    title = owner.getString(R.string.new_toggle);
                    break;

                case 1:
                    title = owner.getString(R.string.popular);
                    break;

                case 2:
                    title = owner.getString(R.string.favorite_group);
                    break;

                case 3:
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
                    // selectedGenre is read when the page is created. For example, after genre 5
                    // is picked, a popular page created later gets genre 5 in its arguments.
                    args.putInt("genre", selectedGenre);
                    args.putString("type", "last");
                    break;

                case 1:
                    args.putInt("genre", selectedGenre);
                    args.putString("type", "best");
                    break;

                // The favorites and search pages carry no genre.
                case 2:
                    args.putString("type", "fav");
                    break;

                case 3:
                    args.putString("type", "search");
                    break;

            }
            // The call is virtual, so MoviesTabFragment's override supplies its own page type
            // here.
            Fragment f = owner.createFragment();
            f.setArguments(args);
            return f;
        }
     }

    @Override
    protected android.support.v4.view.PagerAdapter createPagerAdapter() {
        // Uses the child fragment manager, so the pages belong to this fragment.
        return new MoviesPagerAdapter(getChildFragmentManager());
    }
}
