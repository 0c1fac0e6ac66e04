/*
 * Animates the date list's right margin over 500 ms when the list gains or loses focus. Gaining
 * focus shrinks the margin from the collapsed size to 0, and losing focus grows it back. A focus
 * change that arrives while the shared animator is still running is ignored.
 * MarginAnimatorListener applies each value, and ScrollOnAnimationListener is attached with the
 * focus state.
 */
package tv.evrodor.fragments.player.epg;

import android.animation.ValueAnimator;
import android.view.View;

import tv.kartina.mobile.israel.R;

final class DateListFocusListener implements View.OnFocusChangeListener {

    private DateListEpgFragment fragment;

    DateListFocusListener(DateListEpgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (fragment.marginAnimator == null || !fragment.marginAnimator.isRunning()) {
            // The top and bottom margins are read once and stay fixed for the whole animation.
            int bottom = fragment.getResources().getDimensionPixelSize(R.dimen.tv_bottom_margin);
            int top = fragment.getResources().getDimensionPixelSize(R.dimen.tv_top_margin);
            fragment.marginAnimator = ValueAnimator.ofInt(
                    hasFocus ? fragment.getResources().getDimensionPixelSize(R.dimen.date_tv_collapsed_margin) : 0,
                    hasFocus ? 0 : fragment.getResources().getDimensionPixelSize(R.dimen.date_tv_collapsed_margin));

            fragment.marginAnimator.addUpdateListener(new MarginAnimatorListener(fragment, top, bottom));
            fragment.marginAnimator.setDuration(500);

            fragment.marginAnimator.addListener(new ScrollOnAnimationListener(fragment, hasFocus));

            fragment.marginAnimator.start();
        }
    }
}
