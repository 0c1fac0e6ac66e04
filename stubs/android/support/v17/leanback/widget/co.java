// Stand-in for leanback's Presenter under its obfuscated name co (leanback v17 is not served). The app's
// Presenter is a co; co.a_2 is Presenter.ViewHolder.
package android.support.v17.leanback.widget;

import android.view.View;

public abstract class co {
    public static class a_2 {
        public final View view;

        public a_2(View view) {
            this.view = view;
        }
    }
}
