/*
 * A variant of the movies screen that keeps MoviesParentFragment's pager, spinner and listeners.
 * It swaps in the mgg_movies_tab title, loads genres from AppHelper.megogoGenresUrl and fills each
 * page with a MegogoFragment.
 */
package tv.evrodor.fragments;

import android.support.v4.app.Fragment;

import tv.evrodor.config.AppHelper;
import tv.kartina.mobile.israel.R;
import tv.evrodor.fragments.megogo.MegogoFragment;

public final class MoviesTabFragment extends MoviesParentFragment {
	@Override
	protected int getTitleResId() {
		return R.string.mgg_movies_tab;
	}

	@Override
	protected Fragment createFragment() {
		return new MegogoFragment();
	}

	@Override
	protected String getApiUrl() {
		return AppHelper.megogoGenresUrl();
	}
}
