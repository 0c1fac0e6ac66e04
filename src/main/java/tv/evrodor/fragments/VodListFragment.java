/*
 * Shows a film grid for one list type, "last", "best", "fav" or "search", loaded 60 rows per page
 * through KartinaTvRequest. initViews takes the type and genre from the arguments or the saved
 * state. buildParams turns page, type and genre into request parameters, and loadVod adds each
 * response's rows to items and passes them to the adapter. Every load that starts over calls reset
 * first, which sets page 1 and empties items, the adapter and the scroll listener. Tapping a film
 * fetches its details and opens the details activity with a shared-element transition.
 */
package tv.evrodor.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import tv.kartina.mobile.israel.R;
import tv.evrodor.KartinaApp;
import tv.evrodor.activity.DetailsActivity;
import tv.evrodor.config.AppUtils;
import tv.evrodor.common.EndlessScrollListener;
import tv.evrodor.common.Identifiable;
import tv.evrodor.config.AppHelper;
import tv.evrodor.entities.MovieInfo;
import tv.evrodor.entities.Vod;
import tv.evrodor.entities.VodItem;
import tv.evrodor.request.KartinaTvRequest;
import tv.evrodor.request.KartinaTvRequest.KartinaTvResponseHandler;

/**
 * Грид с фильмами. Новинки, лучшее, поиск, избранное. Всё.
 */
public class VodListFragment extends MovieListFragment {
	/**
	 * Set from setUserVisibleHint. It decides whether onResume reloads and whether an empty result
	 * shows a snackbar.
	 */
	boolean visible;
	ArrayList<VodItem> items = new ArrayList<>();
	/**
	 * -1 means no genre filter, and buildParams then leaves out the "genre" key.
	 */
	private int genre;

	@Override
	public final void loadInto(final ImageView positionedAt, Identifiable item) {
		// запрашиваем информацию о фильме и открываем детали
		long movieId = ((VodItem) item).getId();

		Map<String, String> params = new HashMap<>();
		params.put("id", String.valueOf(movieId));
		KartinaTvRequest request = new KartinaTvRequest<>(getCategoryMethod(),
			MovieInfo.class, params,

			new KartinaTvResponseHandler() {
				@Override
				public final void deliver(Object o, KartinaTvRequest request) {
					MovieInfo movieItem = (MovieInfo) o;
					if (!AppUtils.handleApiErrorSupportFragmentLayout(VodListFragment.this, movieItem.getError(), request, null)) {
						openDetails(positionedAt, movieItem);
					}
				}
			},
			new Response.ErrorListener() {
				@Override
				public final void onErrorResponse(VolleyError error) {
					AppUtils.showVolleyErrorFragment(VodListFragment.this, error);
				}
			}
		);

		KartinaApp.getInstance().enqueueRequest(request, "vod_list");
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putString("type", listType);
		outState.putParcelableArrayList("list", items);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onResume() {
		super.onResume();

		if (!visible) {
			return;
		}

		// Throws NullPointerException if listType is null.
		switch (listType) {
			// "last" and "best" reload with the progress bar, and "fav" and "search" reload
			// without it. Other types do nothing, and reload itself skips search.
			case "last":
			case "best":
				reload(true);
				break;
			case "fav":
			case "search":
				reload(false);
				break;
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		visible = isVisibleToUser;

		if (!isVisibleToUser) {
			return;
		}

		// On becoming visible, search drops its old results. Favourites load only when the grid is
		// empty. Other types follow the parent's genre: if the parent holds 5 and this fragment
		// holds 3, genre becomes 5 and page 1 loads again.
		if ("search".equals(listType)) {
			reset();
		} else if ("fav".equals(listType)) {
			if (adapter.getItemCount() == 0) {
				reset();
				loadVod(buildParams(), true);
			}
		} else {
			Fragment f = getParentFragment();
			if (f instanceof MoviesParentFragment) {
				int selectedGenre = ((MoviesParentFragment) f).getSelectedGenreId();
				if (selectedGenre != genre) {
					genre = selectedGenre;
					reset();
					loadVod(buildParams(), true);
				}
			}
		}
	}

	@Override
	protected final void initViews(Bundle state, View v) {
		// Arguments, when present, take the place of the saved state.
		if (getArguments() != null) {
			state = getArguments();
		}

		if (state != null && state.containsKey("type")) {
			genre = state.getInt("genre", -1);
			listType = state.getString("type");
		} else {
			listType = "search";
		}

		setupRefreshLayout(v);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public final void onRefresh() {
				// The swipe indicator stops at once, and loadVod shows the progress bar in its
				// place.
				swipeRefreshLayout.setRefreshing(false);
				reset();
				loadVod(buildParams(), true);
			}
		});

		// A view made again, e.g. back from the back stack, loads its rows anew.
		items.clear();
		adapter = new tv.evrodor.adapter.MovieListAdapter(this, items);
		scrollListener = new EndlessScrollListener() {
			@Override
			public void onLoadMore(int pageNum) {
				if (pageNum < page) {
					// скролл вверх, страницы уже загружены
					return;
				}

				// Full pages hold 60 rows, so 120 rows means two full pages and page 3 may exist,
				// while 130 rows means the last page was short.
				if ((items.size() % 60) != 0) {
					// страницы больше нет, всё загружено
					return;
				}

				page = pageNum;
				loadVod(buildParams(), false);
			}
		};

		progressBar = v.findViewById(R.id.progress);

		// Search loads nothing until onSearch receives a query.
		if (!listType.equals("search")) {
			loadVod(buildParams(), true);
		}
	}

	private void loadVod(Map<String, String> params, boolean showProgressBar) {
		if (showProgressBar) {
			progressBar.setVisibility(View.VISIBLE);
		}
		KartinaTvRequest request = new KartinaTvRequest<>(getListMethod(),
			Vod.class, params,

			new KartinaTvResponseHandler() {
				@Override
				public final void deliver(Object o, KartinaTvRequest request) {
					Vod vod = (Vod) o;
					if (!AppUtils.handleApiErrorSupportFragmentViews(VodListFragment.this, vod.getError(), request, swipeRefreshLayout, progressBar)) {
						// Rows are added after the rows already held, and the adapter gets the
						// whole list each time.
						items.addAll(vod.getRows());
						adapter.replaceItems(items);
						if (visible && items.isEmpty()) {
							KartinaApp.showSnackbar(getActivity(), getString(R.string.no_vod));
						}
					}
				}
			},
			new Response.ErrorListener() {
				@Override
				public final void onErrorResponse(VolleyError error) {
					AppUtils.showVolleyErrorSupportFragmentViews(VodListFragment.this, error, swipeRefreshLayout, progressBar);
				}
			}
		);

		KartinaApp.getInstance().enqueueRequest(request, "vod_list");
	}

	/**
	 * For page 2, type "best" and genre 7 this gives page=2, type=best, nums=60, genre=7. With
	 * genre -1 the genre key is left out.
	 */
	final Map<String, String> buildParams() {
		Map<String, String> params = new HashMap<>();
		params.put("page", String.valueOf(page));
		params.put("type", listType);
		params.put("nums", "60");

		if (genre != -1) {
			params.put("genre", String.valueOf(genre));
		}

		return params;
	}

	@Override
	public final void onSearch(String query) {
		// The reset sets page 1, so a new query always starts from the first page.
		reset();

		Map<String, String> params = new HashMap<>();
		params.put("page", String.valueOf(page));
		// Text search uses type "text", not listType, so buildParams cannot be used here.
		params.put("type", "text");
		params.put("nums", "60");
		params.put("query", query);

		loadVod(params, true);
	}

	final void reset() {
		page = 1;
		items.clear();
		adapter.clear();
		scrollListener.reset();
	}

	/**
	 * Loads the shown list again from page 1, e.g. back from the details screen. An empty list
	 * still has its first load under way, and search waits for a query, so both are left alone.
	 */
	final void reload(boolean showProgressBar) {
		// The parameter sets whether loadVod shows the progress bar.
		if (items.isEmpty() || "search".equals(listType)) {
			return;
		}
		reset();
		loadVod(buildParams(), showProgressBar);
	}

	public final void openDetails(ImageView itemImage, MovieInfo item) {
		// Both shared-element pairs use the same tapped image, each under its own transition name.
		Intent intent = new Intent(getActivity(), detailsActivityClass());
		intent.putExtra("movieItem", item);
		final Bundle args = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(),
			new Pair<View, String>(itemImage, getString(R.string.transition_image_string)),
			new Pair<View, String>(itemImage, getString(R.string.transition_text_string))
		).toBundle();
		getActivity().startActivity(intent, args);
	}

	@Override
	public final void setPage(int genre) {
		// The argument is a genre id. The list reloads from page 1 only when the genre changes.
		if (this.genre != genre) {
			this.genre = genre;
			reset();
			loadVod(buildParams(), true);
		}
	}

	/**
	 * Subclasses may return a different details activity or API address.
	 */
	protected Class<? extends AppCompatActivity> detailsActivityClass() {
		return DetailsActivity.class;
	}

	protected String getListMethod() {
		// The favourites URL is chosen when the type is "fav" in any letter case.
		return listType.equalsIgnoreCase("fav") ? AppHelper.vodFavoritesUrl()
												   : AppHelper.vodListUrl();
	}

	protected String getCategoryMethod() {
		return AppHelper.vodInfoUrl();
	}
}
