package tv.evrodor.fragments;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.HashMap;

import tv.kartina.mobile.israel.R;
import tv.evrodor.KartinaApp;
import tv.evrodor.activity.MainActivity;
import tv.evrodor.ui.vod.GenreSpinnerAdapter;
import tv.evrodor.entities.ivi.IviCategoriesItem;
import tv.evrodor.entities.ivi.IviCategory;
import tv.evrodor.fragments.ivi.IviVodFragment;
import tv.evrodor.request.IviRequest;

public final class IviCategoriesFragment extends PromoParentFragment {
	ArrayList<IviCategory> genres;
	GenreSpinnerAdapter genreAdapter;
	int[] genreIds;
	private AdapterView.OnItemSelectedListener itemSelectedListener = new GenreSpinnerListener(this);
	private ViewPager.OnPageChangeListener pageChangeListener = new CategoryPageListener(this);

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		((MainActivity) getActivity()).getSupportActionBar().setTitle(R.string.ivi_tab);

		// Genres and ids are restored together; they are parallel lists matched by index.
		if (savedInstanceState != null && savedInstanceState.containsKey("genres")) {
			genres = savedInstanceState.getParcelableArrayList("genres");
			genreIds = savedInstanceState.getIntArray("id");
		}

		viewPager = view.findViewById(R.id.viewpager);

		initView(view);
	}

	@Override
	public final void onResume() {
		super.onResume();
		// The spinner shows once the pager has any child views.
		setSpinnerVisible(viewPager.getChildCount() > 0);
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		outState.putParcelableArrayList("genres", genres);
		outState.putIntArray("id", genreIds);
		super.onSaveInstanceState(outState);
	}

	@Override
	public final void loadData() {
		// Categories are fetched only if none are held; otherwise the existing ones build the UI.
		if (genres == null || genres.isEmpty()) {
			IviRequest request = new IviRequest<>(tv.evrodor.config.AppHelper.iviCategoriesUrl(),
				IviCategoriesItem.class, new HashMap<>(),
				new CategoriesResponseHandler(this),
				new CategoriesErrorHandler(this)
			);

			KartinaApp.getInstance().enqueueRequest(request, "ivi_categories");
		} else {
			hidePromo();
		}
	}

	public final int getGenreId(IviCategory category) {
		// Returns 0 when the category is not in the list or has no matching id.
		int index = genres.indexOf(category);
		//на всякий случай
		return index < 0 || genreIds.length <= index ? 0 : genreIds[index];
	}

	final void hidePromo() {
		// The spinner is filled from the genres of the category on the current pager page.
		genreAdapter = new GenreSpinnerAdapter(genres.get(viewPager.getCurrentItem()).getGenres());
		setupSpinner(genreAdapter, itemSelectedListener);

		setSpinnerVisible(true);
		bindPager(viewPager);
		TabLayout tabs = getTabLayout();

		tabs.setupWithViewPager(viewPager);
		tabs.setVisibility(View.VISIBLE);
	}


	@Override
	protected final ViewPager.OnPageChangeListener createPageListener() {
		return pageChangeListener;
	}

	@Override
	protected final PagerAdapter createPagerAdapter() {
		return new GenrePagerAdapter(getChildFragmentManager());
	}

	/**
	 * Despite its name, it makes a new IviVodFragment for each page.
	 */
	protected static Fragment isPromoEnabled() {
		return new IviVodFragment();
	}

	public final class GenrePagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
		private IviCategoriesFragment outer;

		GenrePagerAdapter(FragmentManager fm) {
			super(fm);
			this.outer = IviCategoriesFragment.this;
		}

		@Override
		public final Fragment getItem(int position) {
			Bundle data = new Bundle();
			data.putParcelable("category", outer.genres.get(position));
			// Assumes genreIds is at least as long as genres.
			data.putInt("genre", outer.genreIds[position]);
			Fragment iviVodFragment = isPromoEnabled();
			iviVodFragment.setArguments(data);
			return iviVodFragment;
		}

		@Override
		public final int getCount() {
			return outer.genres.size();
		}

		@Override
		public final CharSequence getPageTitle(int i) {
			return (outer.genres.get(i)).getTitle();
		}

	}
}
