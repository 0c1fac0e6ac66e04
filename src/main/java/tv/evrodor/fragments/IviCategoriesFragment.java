/*
 * Shows IVI video categories as pager tabs, one IviVodFragment page per category, with a spinner
 * listing the genres of the shown category. categories and genrePositions are parallel arrays
 * matched by index, saved under "genres" and "id" and restored together. loadData queues a
 * categories request only when no categories are held; otherwise hidePromo builds the spinner,
 * binds the pager and shows the tabs at once. The request's response and error handlers and both
 * listeners are separate classes that get this fragment.
 */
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
import tv.evrodor.config.AppHelper;
import tv.evrodor.ui.vod.GenreSpinnerAdapter;
import tv.evrodor.entities.ivi.IviCategoriesItem;
import tv.evrodor.entities.ivi.IviCategory;
import tv.evrodor.fragments.ivi.IviVodFragment;
import tv.evrodor.request.IviRequest;

public final class IviCategoriesFragment extends PromoParentFragment {
	ArrayList<IviCategory> categories;
	GenreSpinnerAdapter genreAdapter;
	/**
	 * Genre position per category, at the same index as its category; read by the pager adapter
	 * and by getGenrePosition.
	 */
	int[] genrePositions;
	/**
	 * Created once per fragment and passed to setupSpinner again each time hidePromo runs.
	 */
	private AdapterView.OnItemSelectedListener itemSelectedListener = new GenreSpinnerListener(this);
	private ViewPager.OnPageChangeListener pageChangeListener = new CategoryPageListener(this);

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		((MainActivity) getActivity()).getSupportActionBar().setTitle(R.string.ivi_tab);

		// Categories and genre positions are restored together; they are parallel lists matched by index.
		if (savedInstanceState != null && savedInstanceState.containsKey("genres")) {
			categories = savedInstanceState.getParcelableArrayList("genres");
			genrePositions = savedInstanceState.getIntArray("id");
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
		outState.putParcelableArrayList("genres", categories);
		outState.putIntArray("id", genrePositions);
		super.onSaveInstanceState(outState);
	}

	@Override
	public final void loadData() {
		// An empty restored list counts as not loaded, so the request is queued again under the
		// tag "ivi_categories".
		if (categories == null || categories.isEmpty()) {
			IviRequest request = new IviRequest<>(AppHelper.iviCategoriesUrl(),
				IviCategoriesItem.class, new HashMap<>(),
				new CategoriesResponseHandler(this),
				new CategoriesErrorHandler(this)
			);

			KartinaApp.getInstance().enqueueRequest(request, "ivi_categories");
		} else {
			// Categories are already held, for example after a restore, so the screen is set up
			// without a request.
			hidePromo();
		}
	}

	/**
	 * indexOf relies on IviCategory equality. A category that is not found gives 0, and so does
	 * one whose index is past the array: index 3 with a two-element genrePositions returns 0.
	 */
	public final int getGenrePosition(IviCategory category) {
		int index = categories.indexOf(category);
		//на всякий случай
		return index < 0 || genrePositions.length <= index ? 0 : genrePositions[index];
	}

	final void hidePromo() {
		// The genres come from the category of the page now shown, which is page 0 on first setup,
		// so categories must not be empty here.
		genreAdapter = new GenreSpinnerAdapter(categories.get(viewPager.getCurrentItem()).getGenres());
		setupSpinner(genreAdapter, itemSelectedListener);

		setSpinnerVisible(true);
		bindPager(viewPager);
		TabLayout tabs = getTabLayout();

		// The tab titles come from the adapter's getPageTitle, that is, from the category titles.
		tabs.setupWithViewPager(viewPager);
		tabs.setVisibility(View.VISIBLE);
	}


	@Override
	protected final ViewPager.OnPageChangeListener createPageListener() {
		return pageChangeListener;
	}

	@Override
	protected final PagerAdapter createPagerAdapter() {
		return new CategoryPagerAdapter(getChildFragmentManager());
	}

	/**
	 * Makes a new IviVodFragment for each page.
	 */
	protected static Fragment newVodFragment() {
		return new IviVodFragment();
	}

	/**
	 * FragmentStatePagerAdapter creates pages on demand and may destroy off-screen ones, so
	 * getItem must build each page from its position alone.
	 */
	public final class CategoryPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
		private IviCategoriesFragment outer;

		CategoryPagerAdapter(FragmentManager fm) {
			super(fm);
			this.outer = IviCategoriesFragment.this;
		}

		@Override
		public final Fragment getItem(int position) {
			Bundle data = new Bundle();
			// The page receives its category and its starting genre position as arguments instead
			// of through a constructor.
			data.putParcelable("category", outer.categories.get(position));
			// Assumes genrePositions is at least as long as categories.
			data.putInt("genre", outer.genrePositions[position]);
			Fragment iviVodFragment = newVodFragment();
			iviVodFragment.setArguments(data);
			return iviVodFragment;
		}

		@Override
		public final int getCount() {
			return outer.categories.size();
		}

		@Override
		public final CharSequence getPageTitle(int i) {
			return (outer.categories.get(i)).getTitle();
		}

	}
}
