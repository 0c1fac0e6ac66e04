package tv.evrodor.tv;

import android.graphics.drawable.Drawable;

/**
 * Glide target that hands a loaded poster drawable to the details row.
 */
final class CardDrawableTarget extends com.a.a.g.a.f {
    private android.support.v17.leanback.widget.r row;

    CardDrawableTarget(InfoTVFragment fragment, android.support.v17.leanback.widget.r row) {
        super();
        this.row = row;
    }

    @Override
    public final void a(Object resource, com.a.a.g.b.d glideAnimation) {
        Drawable poster = (Drawable) resource;
        row.a(poster);
    }
}
