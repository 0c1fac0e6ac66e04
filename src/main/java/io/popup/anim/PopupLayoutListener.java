/*
 * Dismisses the popup on any global layout pass in which its anchor view is no longer shown.
 */
package io.popup.anim;

import android.view.ViewTreeObserver;

final class PopupLayoutListener
        implements ViewTreeObserver.OnGlobalLayoutListener
{
    private Popup popup;

    PopupLayoutListener(Popup popup)
    {
        this.popup = popup;
    }

    @Override
    public final void onGlobalLayout()
    {
        // Skips popups that have no view yet or are already destroyed.
        if ((popup.popupView != null) && (!popup.destroyed) && (!popup.anchorView.isShown()))
            popup.dismiss();
    }
}
