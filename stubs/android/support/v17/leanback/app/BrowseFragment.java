// Stand-in for leanback's BrowseFragment (not served), on the framework's Fragment: a title bar (title, search
// affordance when a listener is set), a column of row headers (unless hidden) and the main area: the rows (a
// header and the items, each item view created and bound through the row's presenter), or, for a row whose
// class has a factory in the registry (a PageRow), the fragment that the factory makes. Clicks and selection
// go to the app's listeners, header events to the HeadersFragment's listeners; its own header handling is kept
// in the fields mHeaderViewSelectedListener and mHeaderClickListener, which the app reads by reflection to
// chain them. Headers state: 1 enabled, 2 hidden.
package android.support.v17.leanback.app;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v17.leanback.widget.ObjectAdapter;
import android.support.v17.leanback.widget.Row;
import android.support.v17.leanback.widget.RowHeaderPresenter;
import android.support.v17.leanback.widget.BaseOnItemViewClickedListener;
import android.support.v17.leanback.widget.BaseOnItemViewSelectedListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class BrowseFragment extends BrandedFragment {
    public abstract static class FragmentFactory {
        public abstract Fragment createFragment(Object row);
    }

    public interface FragmentHost {
        void notifyDataReady(MainFragmentAdapter mainFragmentAdapter);
    }

    public static final class MainFragmentAdapter {
        private final Fragment fragment;

        MainFragmentAdapter(Fragment fragment) {
            this.fragment = fragment;
        }

        public final FragmentHost getFragmentHost() {
            // The host's notifyDataReady does nothing in this stub, so a page reporting its data
            // as ready has no effect on the browse screen.
            return fragment.getParentFragment() instanceof BrowseFragment ? adapter -> { } : null;
        }
    }

    public static final class MainFragmentRegistry {
        private final Map<Class<?>, FragmentFactory> factories = new HashMap<>();

        public final void registerFragment(Class<?> rowClass, FragmentFactory factory) {
            factories.put(rowClass, factory);
        }

        final FragmentFactory get(Object row) {
            for (Class<?> cls = row.getClass(); cls != null; cls = cls.getSuperclass()) {
                if (factories.containsKey(cls)) return factories.get(cls);
            }
            return null;
        }
    }

    private final HeadersFragment.OnHeaderViewSelectedListener mHeaderViewSelectedListener = (viewHolder, row) -> showRow(row);
    private final HeadersFragment.OnHeaderClickedListener mHeaderClickListener = (viewHolder, row) -> showRow(row);
    private final HeadersFragment headers = new HeadersFragment();
    private final MainFragmentRegistry registry = new MainFragmentRegistry();
    private final RowsContainer rows = new RowsContainer() {
        @Override
        void onRowsLaidOut() {
            layOutHeaders();
        }

        @Override
        void onRowSelected(Object row) {
            if (row != selectedRow) selectHeader(null, (Row) row);
        }
    };
    private static final int PAGE_ID = View.generateViewId();
    private int headersState = 1;
    private View headerScroll;
    private LinearLayout headerColumn;
    private View rowsView;
    private FrameLayout pageView;
    private Fragment mainFragment;
    private Object selectedRow;

    public BrowseFragment() {
        headers.setOnHeaderViewSelectedListener(mHeaderViewSelectedListener);
        headers.setOnHeaderClickedListener(mHeaderClickListener);
    }

    public final void setHeadersState(int state) {
        headersState = state;
        // Only state 2 hides the column here; leanback's state 3, HEADERS_DISABLED, also shows no
        // headers, but this stub leaves them visible.
        if (headerScroll != null) headerScroll.setVisibility(state == 2 ? View.GONE : View.VISIBLE);
    }

    /**
     * Ignored in this stub; in leanback it decides whether Back from the rows returns focus to the
     * headers.
     */
    public final void setHeadersTransitionOnBackEnabled(boolean enabled) {
    }

    public final void setBrandColor(int color) {
        brandColor = color;
        updateTitleBar();
    }

    public final void setSearchAffordanceColor(int color) {
        searchColor = color;
        updateTitleBar();
    }

    public final void setOnSearchClickedListener(View.OnClickListener listener) {
        searchListener = listener;
        updateTitleBar();
    }

    public final void setAdapter(ObjectAdapter adapter) {
        rows.setAdapter(adapter);
    }

    public final void setOnItemViewClickedListener(BaseOnItemViewClickedListener listener) {
        rows.clicked = listener;
    }

    public final void setOnItemViewSelectedListener(BaseOnItemViewSelectedListener listener) {
        rows.selected = listener;
    }

    public final MainFragmentRegistry getMainFragmentRegistry() {
        return registry;
    }

    public final ObjectAdapter getAdapter() {
        return rows.adapter;
    }

    public final Fragment getMainFragment() {
        // Null here until a row with a factory is shown; leanback returns its rows fragment for
        // ordinary rows.
        return mainFragment;
    }

    public final HeadersFragment getHeadersFragment() {
        return headers;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(createTitleBar(getActivity()));
        LinearLayout body = new LinearLayout(getActivity());
        ScrollView headerScroll = new ScrollView(getActivity());
        headerColumn = new LinearLayout(getActivity());
        headerColumn.setOrientation(LinearLayout.VERTICAL);
        headerScroll.addView(headerColumn);
        body.addView(headerScroll);
        this.headerScroll = headerScroll;
        setHeadersState(headersState);
        FrameLayout main = new FrameLayout(getActivity());
        pageView = new FrameLayout(getActivity());
        pageView.setId(PAGE_ID);
        rowsView = rows.createView(getActivity());
        main.addView(rowsView);
        main.addView(pageView);
        body.addView(main, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        selectedRow = null;
        layOutHeaders();
        return root;
    }

    @Override
    public void onDestroyView() {
        rows.destroyView();
        headerScroll = null;
        headerColumn = null;
        rowsView = null;
        pageView = null;
        super.onDestroyView();
    }

    private void layOutHeaders() {
        if (headerColumn == null || rowsView == null) return;
        headerColumn.removeAllViews();
        ObjectAdapter adapter = rows.adapter;
        for (int i = 0; adapter != null && i < adapter.size(); i++) {
            Row row = (Row) adapter.get(i);
            TextView header = new TextView(getActivity());
            header.setText(row.getHeaderItem() != null ? row.getHeaderItem().getName() : null);
            header.setFocusable(true);
            RowHeaderPresenter.ViewHolder holder = new RowHeaderPresenter.ViewHolder(header);
            header.setOnClickListener(v -> {
                if (headers.clickedListener != null) headers.clickedListener.onHeaderClicked(holder, row);
            });
            header.setOnFocusChangeListener((v, focused) -> {
                if (focused && row != selectedRow) selectHeader(holder, row);
            });
            headerColumn.addView(header);
        }
        // As leanback does, the first row is selected once there are rows.
        if (adapter != null && adapter.size() > 0 && (selectedRow == null || indexOf(selectedRow) < 0)) {
            selectHeader(new RowHeaderPresenter.ViewHolder(headerColumn.getChildAt(0)), (Row) adapter.get(0));
        }
    }

    private void selectHeader(RowHeaderPresenter.ViewHolder holder, Row row) {
        selectedRow = row;
        if (headers.selectedListener != null) headers.selectedListener.onHeaderSelected(holder, row);
    }

    private int indexOf(Object row) {
        for (int i = 0; i < rows.adapter.size(); i++) if (rows.adapter.get(i) == row) return i;
        return -1;
    }

    /** Shows the row: the page its factory makes, or the rows with this one focused. */
    private void showRow(Row row) {
        selectedRow = row;
        FragmentFactory factory = registry.get(row);
        if (factory != null && pageView != null && isAdded()) {
            mainFragment = factory.createFragment(row);
            getChildFragmentManager().beginTransaction().replace(pageView.getId(), mainFragment).commitAllowingStateLoss();
            rowsView.setVisibility(View.GONE);
            pageView.setVisibility(View.VISIBLE);
        } else if (pageView != null) {
            pageView.setVisibility(View.GONE);
            rowsView.setVisibility(View.VISIBLE);
            rows.select(indexOf(row));
        }
    }
}
