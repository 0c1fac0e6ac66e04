// Stand-in for leanback's RowHeaderPresenter (not served): only its ViewHolder, the header view handed to the
// header listeners.
package android.support.v17.leanback.widget;

import android.view.View;

public class RowHeaderPresenter {
    public static class ViewHolder extends Presenter.ViewHolder {
        public ViewHolder(View view) {
            super(view);
        }
    }
}
