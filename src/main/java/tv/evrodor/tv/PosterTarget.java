/*
 * Glide target that puts the loaded poster Drawable into the details overview row; it keeps only
 * the row, not the fragment argument.
 */
package tv.evrodor.tv;

import android.graphics.drawable.Drawable;
import android.support.v17.leanback.widget.DetailsOverviewRow;

final class PosterTarget extends com.bumptech.glide.request.target.SimpleTarget {
    private DetailsOverviewRow row;

    PosterTarget(MovieDetailsFragment movieDetailsFragment, DetailsOverviewRow row) {
        this.row = row;
    }

    @Override
    public final void onResourceReady(Object resource, com.bumptech.glide.request.transition.Transition glideAnimation) {
        this.row.setImageDrawable((Drawable) resource);
    }
}
