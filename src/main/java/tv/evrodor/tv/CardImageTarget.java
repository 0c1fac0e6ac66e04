package tv.evrodor.tv;

import android.graphics.drawable.Drawable;
import android.support.v17.leanback.widget.DetailsOverviewRow;

/**
 * Puts the loaded poster into the overview row as its image.
 */
final class CardImageTarget extends com.a.a.g.a.f {
	private DetailsOverviewRow row;
	
	CardImageTarget(StartInfoTvFragment fragment, DetailsOverviewRow row) {
		this.row = row;
	}
	
	@Override
	public void a(Object resource, com.a.a.g.b.d glideAnimation) {
        Drawable bitmapDrawable = (Drawable) resource;
        row.a(bitmapDrawable);
    }
}
