/*
 * Applies each animated value as the date list's right margin, keeping the fixed top and bottom
 * margins and a zero left margin. Setting the params back on the list makes it lay out again with
 * the new margin.
 */
package tv.evrodor.fragments.player.epg;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

final class MarginAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    private DateListEpgFragment fragment;
    private int top;
    private int bottom;

    MarginAnimatorListener(DateListEpgFragment fragment, int top, int bottom) {
        this.fragment = fragment;
        this.top = top;
        this.bottom = bottom;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int marginRight = (Integer) animation.getAnimatedValue();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fragment.dateList.getLayoutParams();
        params.setMargins(0, top, marginRight, bottom);
        fragment.dateList.setLayoutParams(params);
    }
}
