// Stand-in for leanback's BaseOnItemViewClickedListener (not served), the row written as Object.
package android.support.v17.leanback.widget;

public interface BaseOnItemViewClickedListener {
    void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Object row);
}
