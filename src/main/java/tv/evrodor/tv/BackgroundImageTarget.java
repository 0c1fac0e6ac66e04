package tv.evrodor.tv;

import android.graphics.drawable.BitmapDrawable;

/**
 * Sets the loaded image as the full-screen background.
 */
final class BackgroundImageTarget extends com.a.a.g.a.a_2 {
	private StartInfoTvFragment fragment;
	
	BackgroundImageTarget(StartInfoTvFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	@Override
    public void a(Object resource, com.a.a.g.b.d glideAnimation) {
		BitmapDrawable bitmapDrawable = (BitmapDrawable) resource;
		// a() is called on the background manager before the bitmap is set.
		fragment.backgroundManager.a();
		fragment.backgroundManager.a(bitmapDrawable.getBitmap());
    }
	
	@Override
	public void a(com.a.a.g.a.g cb) {
        // Integer.MIN_VALUE for both sizes is passed to the size callback.
        cb.a(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }
	
	@Override
	public void b(com.a.a.g.a.g cb) {
        // Nothing to do here.
    }
}
