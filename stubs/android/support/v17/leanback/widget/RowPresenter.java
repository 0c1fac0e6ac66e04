// Stand-in for leanback's RowPresenter (not served): a presenter of a whole row. Its ViewHolder carries the
// fragment's item listeners to the row's item views.
package android.support.v17.leanback.widget;

import android.view.View;

public abstract class RowPresenter extends Presenter {
    public static class ViewHolder extends Presenter.ViewHolder {
        public BaseOnItemViewClickedListener clicked;
        public BaseOnItemViewSelectedListener selected;

        public ViewHolder(View view) {
            super(view);
        }

        final void click(Presenter.ViewHolder itemViewHolder, Object item, Object row) {
            if (clicked != null) clicked.onItemClicked(itemViewHolder, item, this, row);
        }

        final void select(Presenter.ViewHolder itemViewHolder, Object item, Object row) {
            if (selected != null) selected.onItemSelected(itemViewHolder, item, this, row);
        }
    }
}
