// Stand-in for leanback's Presenter (not served): creates and binds an item view; the stand-in's rows and
// grids create their item views through it. a(ViewHolder) is onUnbindViewHolder.
package android.support.v17.leanback.widget;

import android.view.View;
import android.view.ViewGroup;

public abstract class Presenter extends co {
    public static class ViewHolder extends co.a_2 {
        public ViewHolder(View view) {
            super(view);
        }
    }

    public abstract ViewHolder onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(ViewHolder viewHolder, Object item);

    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }
}
