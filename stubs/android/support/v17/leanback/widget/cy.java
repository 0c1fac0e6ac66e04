// Stand-in for leanback's RowPresenter under its obfuscated name cy (not served): a presenter of a whole row.
// cy.b_2 (RowPresenter.ViewHolder) carries the fragment's item listeners to the row's item views.
package android.support.v17.leanback.widget;

import android.view.View;

public abstract class cy extends Presenter {
    public static class b_2 extends Presenter.ViewHolder {
        public n clicked;
        public o selected;

        public b_2(View view) {
            super(view);
        }

        final void click(co.a_2 itemViewHolder, Object item, Object row) {
            if (clicked != null) clicked.onItemClicked(itemViewHolder, item, this, row);
        }

        final void select(co.a_2 itemViewHolder, Object item, Object row) {
            if (selected != null) selected.onItemSelected(itemViewHolder, item, this, row);
        }
    }
}
