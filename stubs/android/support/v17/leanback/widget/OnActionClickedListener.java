// Stand-in for leanback's OnActionClickedListener (not served).
package android.support.v17.leanback.widget;

public interface OnActionClickedListener {
    void onActionClicked(Action action);
}
