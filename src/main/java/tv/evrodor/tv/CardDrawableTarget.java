/*
 * A Glide target that puts a loaded drawable into a details overview row as its image. The
 * fragment argument is not stored.
 */
package tv.evrodor.tv;

import android.graphics.drawable.Drawable;

final class CardDrawableTarget extends com.bumptech.glide.request.target.SimpleTarget {
    private android.support.v17.leanback.widget.DetailsOverviewRow row;

    CardDrawableTarget(InfoTVFragment fragment, android.support.v17.leanback.widget.DetailsOverviewRow row) {
        super();
        this.row = row;
    }

    @Override
    public final void onResourceReady(Object resource, com.bumptech.glide.request.transition.Transition glideAnimation) {
        // The cast assumes the request loads a Drawable.
        row.setImageDrawable((Drawable) resource);
    }
}
