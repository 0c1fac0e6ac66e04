/*
 * Lists the videos of one catalogue category and genre in a paged grid, with the category id
 * acting as a mode: 2147483646 starts empty, Integer.MAX_VALUE shows favourites, and any other id
 * pages through the catalogue. Responses arrive in separate listener classes that share this
 * fragment's videos list, page counter, adapter and views. reset must run before a fresh load so
 * that the list, the adapter and the scroll listener restart at page 1. Tapping an item fills in
 * its genre titles and opens a details activity with a shared-element transition.
 */
package tv.evrodor.fragments.ivi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;

import tv.kartina.mobile.israel.R;
import tv.evrodor.KartinaApp;
import tv.evrodor.activity.DetailsIviActivity;
import tv.evrodor.common.Identifiable;
import tv.evrodor.config.AppHelper;
import tv.evrodor.entities.ivi.IviCategory;
import tv.evrodor.entities.ivi.IviGenre;
import tv.evrodor.entities.ivi.IviVideosItem;
import tv.evrodor.entities.ivi.IviVodItem;
import tv.evrodor.fragments.IviCategoriesFragment;
import tv.evrodor.fragments.MovieListFragment;
import tv.evrodor.request.IviRequest;
import tv.evrodor.ui.vod.MoviesAdapter;

@SuppressWarnings("deprecation")
public final class IviVodFragment extends MovieListFragment {

	/**
	 * Backing list for the adapter; the listeners append each page here and then replace the
	 * adapter's items with it.
	 */
	ArrayList<IviVodItem> videos = new ArrayList<IviVodItem>();

	private int categoryId;
	/**
	 * -1 means no genre filter; loadVideos falls back to the category id when this is not
	 * positive.
	 */
	private int genreId = -1;

	private IviCategory category;

	@Override
	public void loadInto(ImageView imageView, Identifiable movieItem) {
		IviVodItem iviItem = (IviVodItem) movieItem;

		// build genres list
		ArrayList<Integer> genresIds = iviItem.getGenres();
		// Relies on category having been set in initViews. Item genre ids missing from this
		// category's genres are skipped.
		ArrayList<IviGenre> categoryGenres = category.getGenres();

		StringBuilder genresSB = new StringBuilder();
		// The loop variable shadows the genreId field and is unboxed for the comparison. With ids
		// [3, 7] where only 3 is in the category, the builder holds "Title3, " before the trailing
		// separator is cut.
		for (Integer genreId : genresIds) {
			for (IviGenre genre : categoryGenres) {
				int id = genre.getId();
				if (genreId == id) {
					genresSB.append(genre.getTitle()).append(", ");
					break;
				}
			}
		}

		// remove last ', '
		if (genresSB.length() > 2) {
			int len = genresSB.length();
			genresSB.setLength(len - 2);
		}

		String genresStr = genresSB.toString();
		iviItem.setGenresStr(genresStr);

		Intent intent = new Intent(getActivity(), DetailsIviActivity.class);
		intent.putExtra("movieItem", iviItem);

		ActivityOptionsCompat compat = ActivityOptionsCompat
				.makeSceneTransitionAnimation(
						getActivity(),
						new Pair<View, String>(imageView,
								getString(R.string.transition_image_string)),
						new Pair<View, String>(imageView,
								getString(R.string.transition_text_string)));
		Bundle bundle = compat.toBundle();
		getActivity().startActivity(intent, bundle);
	}

	@Override
	public void initViews(Bundle savedInstanceState, View view) {
		// Arguments, when present, replace the saved state, so the category and genre index come
		// from them.
		if (getArguments() != null) {
			savedInstanceState = getArguments();
		}
		if (savedInstanceState != null && savedInstanceState.containsKey("category")) {
			category = savedInstanceState.getParcelable("category");
			categoryId = category.getId();

			// "genre" holds an index into the category's genre list, not a genre id; the id found
			// at that index becomes genreId.
			int genreIndex = savedInstanceState.getInt("genre");
			ArrayList<IviGenre> genres = category.getGenres();
			IviGenre iviGenre = genres.get(genreIndex);
			genreId = iviGenre.getId();
		}
		// The listeners, adapter and progress bar are set before loadContent because the load path
		// uses the progress bar and the listeners use the adapter.
		setupRefreshLayout(view);
		swipeRefreshLayout.setOnRefreshListener(new VodRefreshListener(this));
		scrollListener = new VodScrollListener(this);
		adapter = new MoviesAdapter(this, videos);
		progressBar = view.findViewById(R.id.progress);
		setupRecyclerView(view);
		loadContent();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			// special category ids: 2147483646 has no preloaded content, Integer.MAX_VALUE shows the favourites
			if (categoryId == 2147483646) {
				reset();
			} else if (categoryId == Integer.MAX_VALUE) {
				// The favourites are fetched once; later visits reuse them until a refresh empties the
				// adapter.
				if (adapter.getItemCount() == 0) {
					reset();
					loadFavorites();
				}
			} else {
				Fragment parentFragment = getParentFragment();
				if (parentFragment instanceof IviCategoriesFragment) {
					IviCategoriesFragment categoriesFragment = (IviCategoriesFragment) parentFragment;
					// The parent tab tracks the selected genre per category; a change since the
					// last visit reloads page 1 with the new genre, and otherwise the loaded items
					// are kept.
					int genreIndex = categoriesFragment.getGenrePosition(category);

					IviGenre iviGenre = category.getGenres().get(genreIndex);
					int id = iviGenre.getId();

					if (id != genreId) {
						genreId = id;
						reset();
						loadVideos(true);
					}
				}
			}
		}
	}

	/**
	 * Loads the first content for the current category: nothing for 2147483646, the favourites for
	 * Integer.MAX_VALUE, otherwise page 1 of videos.
	 */
	final void loadContent() {
		switch (categoryId) {
			case 2147483646: {
				break;
			}
			case Integer.MAX_VALUE: {
				loadFavorites();
				break;
			}
			default:
				loadVideos(true);
		}
	}

	@Override
	public void setPage(int page) {
		// The value received is treated as a genre id, not a page number; an unchanged value does
		// nothing.
		if (genreId != page) {
			genreId = page;
			reset();
			loadVideos(true);
		}
	}

	@Override
	public void onSearch(String query) {
		reset();
		progressBar.setVisibility(View.VISIBLE);
		HashMap<String, String> args = new HashMap<>();
		// Search asks for items 0 through 60 in a single unpaged request; its results fill the
		// list that reset has just emptied.
		args.put("from", "0");
		args.put("to", "60");
		args.put("query", query);
		IviRequest<IviVideosItem> request =
				new IviRequest<>(AppHelper.iviSearchUrl(),
						IviVideosItem.class, args,
						new VodSearchSuccessListener(this),
						new VodSearchErrorListener(this));
		KartinaApp.getInstance().enqueueRequest(request, "ivi_categories");
	}

	/**
	 * Restarts paging: page returns to 1, the list and adapter are emptied, and the scroll
	 * listener is reset so that later load-more calls start over.
	 */
	final void reset() {
		page = 1;
		videos.clear();
		adapter.clear();
		scrollListener.reset();
	}

	final void loadVideos(boolean showProgress) {
		if (showProgress) {
			progressBar.setVisibility(View.VISIBLE);
		}

		HashMap<String, String> args = new HashMap<>();
		// A genre takes precedence over the category; when neither is positive, the request
		// carries no filter.
		if (genreId > 0) {
			args.put("genre", String.valueOf(genreId));
		} else if (categoryId > 0) {
			args.put("category", String.valueOf(categoryId));
		}
		// Pages hold 60 items, so page 3 requests items 120 through 179.
		args.put("from", String.valueOf((page - 1) * 60));
		args.put("to", String.valueOf(page * 60 - 1));
		args.put("sort", "year");
		IviRequest<IviVideosItem> request =
				new IviRequest<>(AppHelper.iviCatalogueUrl(),
						IviVideosItem.class, args,
						new VodPageSuccessListener(this),
						new VodPageErrorListener(this));
		KartinaApp.getInstance().enqueueRequest(request, "ivi_categories");
	}

	private void loadFavorites() {
		progressBar.setVisibility(View.VISIBLE);

		HashMap<String, String> args = new HashMap<>();
		args.put("from", "0");
		// Favourites come in one request for items 0 to 100, queued under a different tag from the
		// catalogue requests.
		args.put("to", "100");
		IviRequest<IviVideosItem> request =
				new IviRequest<>(AppHelper.iviFavoritesUrl(),
						IviVideosItem.class, args,
						new FavoritesSuccessListener(this),
						new FavoritesErrorListener(this));
		KartinaApp.getInstance().enqueueRequest(request, "vod_list");
	}
}
