// Stand-in for leanback's GuidedActionsStylist under its obfuscated name bb (not served): e()
// onProvideItemLayoutId, the layout each action is drawn in (0 = the stand-in's plain one).
package android.support.v17.leanback.widget;

public class bb {
    public int onProvideItemLayoutId() {
        return 0;
    }
}
