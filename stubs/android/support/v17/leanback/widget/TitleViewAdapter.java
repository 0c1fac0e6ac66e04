// Stand-in for leanback's TitleViewAdapter (not served); its members are those of eh, its obfuscated name.
package android.support.v17.leanback.widget;

public abstract class TitleViewAdapter extends eh {
}
