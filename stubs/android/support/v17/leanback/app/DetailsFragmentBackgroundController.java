// Stand-in for leanback's DetailsFragmentBackgroundController (not served): the cover bitmap is shown as the
// details fragment's background.
package android.support.v17.leanback.app;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class DetailsFragmentBackgroundController {
    private final DetailsFragment fragment;

    public DetailsFragmentBackgroundController(DetailsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Empty here; leanback builds a parallax background.
     */
    public final void enableParallax() {
    }

    public final void setCoverBitmap(Bitmap bitmap) {
        if (fragment.getView() != null) {
            fragment.getView().setBackground(new BitmapDrawable(fragment.getResources(), bitmap));
        }
    }
}
