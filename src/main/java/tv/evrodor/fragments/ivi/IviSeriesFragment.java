/*
 * Shows a paged grid of a series' episodes, optionally limited to one season, taken from the
 * fragment arguments "id" and "season". onViewCreated wires a swipe-refresh listener, a grid
 * adapter and an endless-scroll listener, then loads the first page. loadPage sends a request
 * whose success and error listeners update the shared videos list and page counter. While the
 * fragment is resumed it hides the host activity's details view and titles the action bar by
 * season; onStop restores both.
 */
package tv.evrodor.fragments.ivi;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;

import tv.kartina.mobile.israel.R;
import tv.evrodor.KartinaApp;
import tv.evrodor.activity.DetailsIviActivity;
import tv.evrodor.common.EndlessScrollListener;
import tv.evrodor.config.AppHelper;
import tv.evrodor.entities.ivi.IviVideosItem;
import tv.evrodor.entities.ivi.IviVodItem;
import tv.evrodor.fragments.SpinnerTabFragment;
import tv.evrodor.request.IviRequest;
import tv.evrodor.ui.vod.VodAdapter;

public final class IviSeriesFragment extends SpinnerTabFragment {
	/**
	 * Holds every loaded page; the success listener appends to it and the scroll listener checks
	 * its size against the page size of 30.
	 */
	ArrayList<IviVodItem> videos = new ArrayList<>();

	VodAdapter videosAdapter;
	SwipeRefreshLayout swipeRefresh;
	EndlessScrollListener scrollListener;

	/**
	 * One-based page index: page n requests items (n-1)*30 through n*30-1, so page 2 asks for 30
	 * to 59. The error listener decrements it when a request fails.
	 */
	int page = 1;
	private int seriesId;
	private int seasonNumber;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		return inflater.inflate(R.layout.ivi_series_layout, container, false);
	}

	@Override
	public void onResume() {
		super.onResume();
		DetailsIviActivity activity = (DetailsIviActivity) getActivity();
		activity.setDetailsVisible(false);
		ActionBar actionBar = activity.getSupportActionBar();
		if (actionBar != null) {
			// A season of 0, which is also what getInt returns when the argument is missing,
			// titles the screen as all series.
			actionBar.setTitle(seasonNumber == 0 ? getString(R.string.all_series) : getString(R.string.season, seasonNumber));
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		DetailsIviActivity activity = (DetailsIviActivity) getActivity();
		activity.setDetailsVisible(true);
		ActionBar actionBar = activity.getSupportActionBar();
		if (actionBar != null) {
			actionBar.setTitle(getString(R.string.ivi_tab));
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Bundle bundle = getArguments();
		// Without arguments no views are wired and nothing is loaded.
		if (bundle != null) {
			seriesId = bundle.getInt("id");
			seasonNumber = bundle.getInt("season");

			swipeRefresh = view.findViewById(R.id.swipe_refresh_layout);
			swipeRefresh.setOnRefreshListener(new SeriesRefreshListener(this));
			swipeRefresh.setColorSchemeResources(R.color.orange, R.color.darkorange, R.color.orange);

			videosAdapter = new VodAdapter(this, new ArrayList<IviVodItem>());

			RecyclerView videosList = view.findViewById(R.id.ivi_movies_list);

			int screenSize = getResources().getConfiguration().screenLayout
					& Configuration.SCREENLAYOUT_SIZE_MASK;

			// Large or extra-large screens, or tablets, get five columns; all others get two.
			boolean isXLarge = screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE;
			int spanCount = isXLarge || KartinaApp.isTablet() ? 5 : 2;
			GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), spanCount);
			videosList.setLayoutManager(layoutManager);

			DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
			videosList.setItemAnimator(itemAnimator);
			videosList.getItemAnimator().setAddDuration(300);
			videosList.setAdapter(videosAdapter);

			scrollListener = new SeriesScrollListener(this);
			videosList.setOnScrollListener(scrollListener);

			loadPage();
		}
	}

	final void loadPage() {
		HashMap<String, String> args = new HashMap<>();
		args.put("id", String.valueOf(seriesId));
		// The season filter is sent only for a positive season; otherwise the request covers the
		// whole series.
		if (seasonNumber > 0) {
			args.put("season", String.valueOf(seasonNumber));
		}
		args.put("from", String.valueOf((page - 1) * 30));
		args.put("to", String.valueOf(page * 30 - 1));
		IviRequest<IviVideosItem> request =
				new IviRequest<>(AppHelper.iviSeriesUrl(),
						IviVideosItem.class, args,
						new SeriesSuccessListener(this),
						new SeriesErrorListener(this));
		KartinaApp.getInstance().enqueueRequest(request, "ivi_categories");
	}
}
