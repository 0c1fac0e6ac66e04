// Stand-in for leanback's R.styleable under its obfuscated name a_2 (not served): T is lbImageCardView
// (0 infoAreaBackground, 1 lbImageCardViewType). As in a merged build, the library's values are the app's.
package android.support.v17.leanback;

public final class a_2 {
    public static final int[] lbImageCardView = tv.kartina.mobile.israel.R.styleable.lbImageCardView;
}
