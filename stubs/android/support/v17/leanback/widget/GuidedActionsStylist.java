// Stand-in for leanback's GuidedActionsStylist (not served): onProvideItemLayoutId, the layout each action is
// drawn in (0 = the stand-in's plain one).
package android.support.v17.leanback.widget;

public class GuidedActionsStylist {
    /**
     * Always 0 here; leanback returns its own item layout.
     */
    public int onProvideItemLayoutId() {
        return 0;
    }
}
