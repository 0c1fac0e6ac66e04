// Stand-in for leanback's RowHeaderPresenter under its obfuscated name cx (not served): only its ViewHolder
// a_2, the header view handed to the header listeners.
package android.support.v17.leanback.widget;

import android.view.View;

public class cx {
    public static class a_2 extends Presenter.ViewHolder {
        public a_2(View view) {
            super(view);
        }
    }
}
