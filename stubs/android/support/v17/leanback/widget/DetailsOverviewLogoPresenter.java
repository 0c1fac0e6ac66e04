// Stand-in for leanback's DetailsOverviewLogoPresenter (not served): the row's image in an ImageView.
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

    /**
     * Only sets the drawable; leanback's version also sizes the image view and calls the parent
     * presenter's notifyOnBindLogo.
     */
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        ((ImageView) viewHolder.view).setImageDrawable(((DetailsOverviewRow) item).getImageDrawable());
    }

    public boolean isBoundToImage(DetailsOverviewRow row) {
        return row != null && row.getImageDrawable() != null;
    }
}
