// Stand-in for leanback's R (not served): R.styleable.lbImageCardView (0 infoAreaBackground,
// 1 lbImageCardViewType). As in a merged build, the library's values are the app's.
package android.support.v17.leanback;

public final class R {
    public static final class styleable {
        public static final int[] lbImageCardView = tv.kartina.mobile.israel.R.styleable.lbImageCardView;
    }
}
