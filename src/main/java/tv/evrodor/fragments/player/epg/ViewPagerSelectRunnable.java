/*
 * Runs 700 ms after onCreateView and sets the pager's offscreen page limit to 2 again, keeping all
 * three pages attached.
 */
package tv.evrodor.fragments.player.epg;

final class ViewPagerSelectRunnable implements Runnable {

    private PlayerEpgTvFragment fragment;


    ViewPagerSelectRunnable(PlayerEpgTvFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.viewPager.setOffscreenPageLimit(2);
    }
}
