// Stand-in for leanback's OnItemViewClickedListener (not served); see n, its obfuscated name.
package android.support.v17.leanback.widget;

public interface OnItemViewClickedListener extends n {
}
