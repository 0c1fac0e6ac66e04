// Stand-in for leanback's AbstractDetailsDescriptionPresenter (not served): a title and a body text, bound
// through onBindDescription.
package android.support.v17.leanback.widget;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class a_2 extends Presenter {
    public static class a_3 extends Presenter.ViewHolder {
        private final TextView title;
        private final TextView body;

        public a_3(LinearLayout view) {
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
        return new AbstractDetailsDescriptionPresenter.ViewHolder(new LinearLayout(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        onBindDescription((a_3) viewHolder, item);
    }

    protected void onBindDescription(a_3 viewHolder, Object item) {
    }
}
