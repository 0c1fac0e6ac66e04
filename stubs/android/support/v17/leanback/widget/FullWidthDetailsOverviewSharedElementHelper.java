// Stand-in for leanback's FullWidthDetailsOverviewSharedElementHelper (not served); the plain stand-in runs no
// transition.
package android.support.v17.leanback.widget;

import android.app.Activity;

public class FullWidthDetailsOverviewSharedElementHelper {
    public final void setSharedElementEnterTransition(Activity activity, String sharedElementName) {
    }
}
