/*
 * Glide target that sets the loaded poster drawable as the image of one DetailsOverviewRow, which
 * the row's logo presenter then shows.
 */
package tv.evrodor.tv;

import android.graphics.drawable.Drawable;
import android.support.v17.leanback.widget.DetailsOverviewRow;

final class CardImageTarget extends com.bumptech.glide.request.target.SimpleTarget {
	private DetailsOverviewRow row;
	
	CardImageTarget(StartInfoTvFragment fragment, DetailsOverviewRow row) {
		this.row = row;
	}
	
	@Override
	public void onResourceReady(Object resource, com.bumptech.glide.request.transition.Transition glideAnimation) {
        row.setImageDrawable((Drawable) resource);
    }
}
