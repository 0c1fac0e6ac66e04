/*
 * After an animation ends, loads the fragment's slide image at frameIndex into its image view and
 * starts it. That resource must be an AnimatedVectorDrawable, and frameIndex must be within
 * slideImages.
 */
package tv.evrodor.tv;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.AnimatedVectorDrawable;

final class OnboardingAnimationListener
extends AnimatorListenerAdapter {
    private OnboardingFragment fragment;
    private int frameIndex;

    OnboardingAnimationListener(OnboardingFragment onboardingFragment, int index) {
        this.fragment = onboardingFragment;
        this.frameIndex = index;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.fragment.imageView.setImageResource(this.fragment.slideImages[this.frameIndex]);
        ((AnimatedVectorDrawable)this.fragment.imageView.getDrawable()).start();
    }
}
