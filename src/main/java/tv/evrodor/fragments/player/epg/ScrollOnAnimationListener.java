/*
 * Animator listener for a DateListEpgFragment. When built with start true, it scrolls that
 * fragment's date list to the selected date as the animation begins, passing the list and its
 * DateAdapter's items; end, cancel and repeat do nothing.
 */
package tv.evrodor.fragments.player.epg;

import android.animation.Animator;

import tv.evrodor.ui.player.DateAdapter;

final class ScrollOnAnimationListener implements Animator.AnimatorListener {
    private DateListEpgFragment fragment;
    private boolean start;

    ScrollOnAnimationListener(DateListEpgFragment fragment, boolean start) {
        this.fragment = fragment;
        this.start = start;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        if (start) {
            fragment.scrollToSelectedDate(fragment.dateList, ((DateAdapter) (fragment.dateList.getAdapter())).getItems());
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {

    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
