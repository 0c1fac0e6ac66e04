// Stand-in for leanback's AbstractDetailsDescriptionPresenter under its obfuscated name a_2 (not served): a
// title and a body text; a_2.a_3 is its ViewHolder, c() getTitle, d() getBody. Binding goes to a(a_3, Object).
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

        public final TextView c() {
            return title;
        }

        public final TextView d() {
            return body;
        }
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new AbstractDetailsDescriptionPresenter.ViewHolder(new LinearLayout(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        a((a_3) viewHolder, item);
    }

    protected void a(a_3 viewHolder, Object item) {
    }
}
