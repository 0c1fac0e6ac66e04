// Stand-in for leanback's AbstractDetailsDescriptionPresenter (not served): a title and a body text, bound
// through onBindDescription.
package android.support.v17.leanback.widget;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class AbstractDetailsDescriptionPresenter extends Presenter {
    public static class ViewHolder extends Presenter.ViewHolder {
        private final TextView title;
        private final TextView body;

        public ViewHolder(LinearLayout view) {
            super(view);
            title = new TextView(view.getContext());
            body = new TextView(view.getContext());
            view.setOrientation(LinearLayout.VERTICAL);
            view.addView(title);
            view.addView(body);
        }

        public final TextView getTitle() {
            return title;
        }

        public final TextView getBody() {
            return body;
        }
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(new LinearLayout(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        onBindDescription((ViewHolder) viewHolder, item);
    }

    /**
     * Empty here, so a subclass that does not override it leaves both texts blank; in leanback
     * this method is abstract.
     */
    protected void onBindDescription(ViewHolder viewHolder, Object item) {
    }
}
