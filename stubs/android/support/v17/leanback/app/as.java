// Stand-in for leanback's DetailsFragmentBackgroundController under its obfuscated name as (not served):
// a() enableParallax, a(Bitmap) setCoverBitmap, shown as the details fragment's background.
package android.support.v17.leanback.app;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class as {
    private final ad fragment;

    public as(ad fragment) {
        this.fragment = fragment;
    }

    public final void enableParallax() {
    }

    public final void setCoverBitmap(Bitmap bitmap) {
        if (fragment.getView() != null) {
            fragment.getView().setBackground(new BitmapDrawable(fragment.getResources(), bitmap));
        }
    }
}
