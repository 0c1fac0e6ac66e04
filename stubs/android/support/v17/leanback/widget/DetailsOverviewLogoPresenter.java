// Stand-in for leanback's DetailsOverviewLogoPresenter (not served). The app overrides it under both names:
// onCreateViewHolder/onBindViewHolder or a(ViewGroup)/a(ViewHolder, Object); a(DetailsOverviewRow) is
// isBoundToImage. ViewHolder.a/b are the parent presenter and its view holder, a()/b() their getters.
package android.support.v17.leanback.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class DetailsOverviewLogoPresenter extends Presenter {
    public static class ViewHolder extends Presenter.ViewHolder {
        protected FullWidthDetailsOverviewRowPresenter mParentPresenter;
        protected FullWidthDetailsOverviewRowPresenter.ViewHolder mParentViewHolder;

        public ViewHolder(View view) {
            super(view);
        }

        public FullWidthDetailsOverviewRowPresenter getParentPresenter() {
            return mParentPresenter;
        }

        public FullWidthDetailsOverviewRowPresenter.ViewHolder getParentViewHolder() {
            return mParentViewHolder;
        }
    }

    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(new ImageView(parent.getContext()));
    }

    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        ((ImageView) viewHolder.view).setImageDrawable(((r) item).getImageDrawable());
    }

    public boolean isBoundToImage(DetailsOverviewRow row) {
        return row != null && row.getImageDrawable() != null;
    }
}
