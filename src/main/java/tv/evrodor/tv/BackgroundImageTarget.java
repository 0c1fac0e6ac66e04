/*
 * Glide target that hands the loaded background image to the owning StartInfoTvFragment's
 * background controller, turning parallax on and then setting the image as the cover bitmap.
 */
package tv.evrodor.tv;

import android.graphics.drawable.BitmapDrawable;

final class BackgroundImageTarget extends com.bumptech.glide.request.target.BaseTarget {
	private StartInfoTvFragment fragment;
	
	BackgroundImageTarget(StartInfoTvFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	@Override
    public void onResourceReady(Object resource, com.bumptech.glide.request.transition.Transition glideAnimation) {
		// enableParallax() is called on the background controller before the bitmap is set.
		fragment.backgroundController.enableParallax();
		// The resource must be a BitmapDrawable, or this cast throws before the cover is set.
		fragment.backgroundController.setCoverBitmap(((BitmapDrawable) resource).getBitmap());
    }
	
	@Override
	public void getSize(com.bumptech.glide.request.target.SizeReadyCallback cb) {
        // Integer.MIN_VALUE for both sides equals Glide's Target.SIZE_ORIGINAL, so the image is
        // loaded at its source size rather than fitted to a view.
        cb.onSizeReady(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }
	
	@Override
	public void removeCallback(com.bumptech.glide.request.target.SizeReadyCallback cb) {
        // Nothing to do here.
    }
}
