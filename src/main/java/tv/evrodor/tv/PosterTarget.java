package tv.evrodor.tv;

import android.graphics.drawable.Drawable;
import android.support.v17.leanback.widget.DetailsOverviewRow;

/**
 * Image-load target that sets the loaded poster as the overview row's image.
 */
final class PosterTarget extends com.a.a.g.a.f {
    private DetailsOverviewRow row;

    PosterTarget(MovieDetailsFragment movieDetailsFragment, DetailsOverviewRow row) {
        this.row = row;
    }

    @Override
    public final void a(Object obj, com.a.a.g.b.d dVar) {
        this.row.a((Drawable) obj);
    }
}
