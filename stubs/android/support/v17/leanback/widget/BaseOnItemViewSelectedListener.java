// Stand-in for leanback's BaseOnItemViewSelectedListener (not served), the row written as Object.
package android.support.v17.leanback.widget;

public interface BaseOnItemViewSelectedListener {
    void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Object row);
}
