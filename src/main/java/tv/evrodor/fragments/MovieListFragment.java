/*
 * Shared base for paged movie lists in a RecyclerView. onCreateView inflates the layout, lets the
 * subclass fill its views in initViews, then attaches the adapter and a layout manager chosen by
 * device type. The endless scroll listener is attached only between onResume and onPause. Images
 * are requested through Glide bound to this fragment, and queries from the search bar arrive
 * through onSearch.
 */
package tv.evrodor.fragments;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import tv.kartina.mobile.israel.R;
import tv.evrodor.KartinaApp;
import tv.evrodor.adapter.BaseMovieAdapter;
import tv.evrodor.common.EndlessScrollListener;
import tv.evrodor.common.Identifiable;
import tv.evrodor.common.ItemImageLoader;
import tv.evrodor.tv.TvUtils;

public abstract class MovieListFragment<T extends Identifiable> extends SpinnerTabFragment
        implements ItemImageLoader<T> {

    public ProgressBar progressBar;
    public SwipeRefreshLayout swipeRefreshLayout;
    public int page = 1;
    public RecyclerView recyclerView;
    public BaseMovieAdapter<T> adapter;
    protected EndlessScrollListener scrollListener;
    protected String listType;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.movies_layout, container, false);
        // The adapter field must be set by the end of initViews, because setupRecyclerView reads
        // it next.
        initViews(savedInstanceState, view);
        setupRecyclerView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the removal in onPause, so the listener is registered once per resume;
        // scrollListener must be set before the first resume.
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        recyclerView.removeOnScrollListener(scrollListener);
    }

    protected final void setupRecyclerView(View view) {
        // Guarded so the adapter and layout manager are set once per view; a recreated view gets
        // them again.
        if (recyclerView != view.findViewById(R.id.movies_list)) {
            RecyclerView.LayoutManager layoutManager = createLayoutManager();
            recyclerView = view.findViewById(R.id.movies_list);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(layoutManager);
        }
    }


    protected abstract void initViews(Bundle savedInstanceState, View view);

    /**
     * Not called in this class; a subclass must call it before relying on swipeRefreshLayout.
     */
    protected final void setupRefreshLayout(View view) {
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.darkorange,
                R.color.orange);
    }

    /**
     * Invoked by SearchEditorActionListener with a non-empty query, on the page currently shown.
     */
    public abstract void onSearch(String query);

    @Override
    public void loadInto(ImageView view, T item) {

    }

    @Override
    public final com.bumptech.glide.RequestManager createImageRequest() {
        // Glide.with(this) ties the image requests to this fragment's lifecycle.
        return com.bumptech.glide.Glide.with(this);
    }

    public RecyclerView.LayoutManager createLayoutManager() {
        // Tablets get a grid whose column count comes from TvUtils.getColumnCount; other devices
        // get a single-column vertical list.
        return KartinaApp.isTablet()
                ? new GridLayoutManager(
                getActivity(),
                TvUtils.getColumnCount(getActivity())) :
                new LinearLayoutManager(getActivity());
    }

    public void setPage(int page) {

    }
}
