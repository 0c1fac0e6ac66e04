/*
 * A four-page leanback onboarding with a logo, a plain background and one image that fades out and
 * back in on each page change. Finishing it stores the "completed_onboarding" flag, which the TV
 * sign-in activity checks, and closes the activity.
 */
package tv.evrodor.tv;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import tv.kartina.mobile.israel.R;

/**
 * Four onboarding pages. All per-page arrays must hold at least getPageCount() entries, which is 4.
 */
public class OnboardingFragment extends android.support.v17.leanback.app.OnboardingFragment {
    /**
     * Indexed by page, so each array needs at least four entries.
     */
    private static final int[] titleIds = new int[] {
            R.string.app_name, R.string.app_name, R.string.app_name, R.string.app_name
    };
    private static final int[] descriptionIds = new int[] {
            R.string.application_name, R.string.application_name, R.string.application_name, R.string.application_name
    };

    // Animated parts of the onboard screens
    final int[] slideImages =
            new int[] {R.drawable.ic_i_b_like, R.drawable.ic_i_b_like,
                    R.drawable.ic_i_b_like, R.drawable.ic_i_b_like};
    /**
     * Set in onCreateContentView(). Both onCreateEnterAnimation() and onPageChanged(int) assume it
     * is already created.
     */
    ImageView imageView;
    /**
     * The animation that is running, either the enter fade or the page change set. A new page ends
     * it first.
     */
    private Animator animator;

    @Override
    protected final CharSequence getPageTitle(int pageIndex) {
        return getString(titleIds[pageIndex]);
    }

    @Override
    protected final CharSequence getPageDescription(int pageIndex) {
        return getString(descriptionIds[pageIndex]);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The logo must be set before super.onCreateView, which builds the views.
        setLogoResourceId(R.drawable.banner);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected final void onFinishFragment() {
        super.onFinishFragment();
        SharedPreferences defaultSharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(getActivity());
        SharedPreferences.Editor edit = defaultSharedPreferences.edit();
        // Same key and default preferences that AccountTVActivity reads, so onboarding does not
        // show again.
        edit.putBoolean("completed_onboarding", true);
        edit.apply();
        // Closing the activity shows the screen below it, which is the sign-in that started
        // onboarding.
        getActivity().finish();
    }

    // Number of pages
    @Override
    protected final int getPageCount() { return 4; }

    // Plain background view behind the pages
    @Override
    protected final View onCreateBackgroundView() {
        View tempBorderView = new View(getActivity());
        tempBorderView.setBackgroundColor(getResources().getColor(R.color
                .fastlane_background));
        return tempBorderView;
    }

    @Override
    protected final View onCreateContentView() {
        imageView = new ImageView(getActivity());
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // The value is in pixels, since setPadding takes raw pixels. It gives 32 above and below
        // the image.
        int padding = 32;
        imageView.setPadding(0, padding, 0, padding);
        return imageView;
    }

    @Override
    protected final void onPageChanged(int pageIndex) {
        // Ending, rather than cancelling, puts the last animation at its final alpha before the
        // next one begins.
        if (animator != null) {
            animator.end();
        }

        List<Animator> animators = new ArrayList<>();
        ObjectAnimator fadeOut =
                ObjectAnimator.ofFloat(imageView, View.ALPHA, 1f, 0f).setDuration(100);
        // The listener gets the new page index when the fade-out runs.
        fadeOut.addListener(new OnboardingAnimationListener(this,pageIndex));
        animators.add(fadeOut);

        animators.add(createFadeIn(imageView));

        AnimatorSet animatorSet = new AnimatorSet();
        // Played in order: 100 ms out, then 100 ms in, 200 ms per page change.
        animatorSet.playSequentially(animators);
        animator = animatorSet;
        animator.start();
    }

    @Override
    protected final Animator onCreateEnterAnimation() {
        imageView.setImageResource(slideImages[0]);
        final AnimatedVectorDrawable drawable =
                (AnimatedVectorDrawable) imageView.getDrawable();
        drawable.start();
        animator = createFadeIn(imageView);
        return animator;
    }

    private static Animator createFadeIn(View view) {
        return ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f).setDuration
                (100);}
}
