// Stand-in for leanback's AbstractDetailsDescriptionPresenter (not served); see a_2, its obfuscated name.
package android.support.v17.leanback.widget;

import android.widget.LinearLayout;

public abstract class AbstractDetailsDescriptionPresenter extends a_2 {
    public static class ViewHolder extends android.support.v17.leanback.widget.a_2.a_3 {
        public ViewHolder(LinearLayout view) {
            super(view);
        }
    }

    @Override
    protected void onBindDescription(android.support.v17.leanback.widget.a_2.a_3 viewHolder, Object item) {
        onBindDescription((ViewHolder) viewHolder, item);
    }

    protected void onBindDescription(ViewHolder viewHolder, Object item) {
    }
}
