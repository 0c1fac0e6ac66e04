/*
 * Keeps an animator looping for a popup by starting it again whenever it ends.
 */
package io.popup.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class PopupAnimationRestarter extends AnimatorListenerAdapter
{
    private Popup popup;

    PopupAnimationRestarter(Popup popup)
    {
        this.popup = popup;
    }

    @Override
    public final void onAnimationEnd(Animator animator)
    {
        // The loop stops once the popup is destroyed or shouldAnimate returns false.
        if ((!popup.destroyed) && (popup.shouldAnimate()))
            animator.start();
    }
}
