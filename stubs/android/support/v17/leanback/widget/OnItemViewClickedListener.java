// Stand-in for leanback's OnItemViewClickedListener (not served).
package android.support.v17.leanback.widget;

public interface OnItemViewClickedListener extends BaseOnItemViewClickedListener {
}
