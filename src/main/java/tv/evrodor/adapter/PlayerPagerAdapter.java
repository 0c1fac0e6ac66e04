/*
 * Three-page pager showing groups, channels and the programme guide. Each fragment returned by
 * instantiateItem is recorded in a SparseArray keyed by position and dropped again in destroyItem.
 * As a result, getFragmentAt returns the attached instance, or null when that page is not
 * currently instantiated.
 */
package tv.evrodor.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import tv.evrodor.KartinaApp;
import tv.evrodor.fragments.player.epg.ChannelsPlayerFragment;
import tv.evrodor.fragments.player.epg.EpgPlayerFragment;
import tv.evrodor.fragments.player.epg.GroupsPlayerFragment;

public final class PlayerPagerAdapter extends FragmentPagerAdapter {

    private SparseArray<Fragment> fragments = new SparseArray<>();

    public PlayerPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public final int getCount() {
        // Must match the cases handled in getItem(int), or a position with no case gets null.
        return 3;
    }

    @Override
    public final Fragment getItem(int position) {
        Fragment fragment = null;
        // Each call builds a new fragment. FragmentPagerAdapter calls this only when its
        // FragmentManager holds no fragment for that position yet.
        switch (position) {
            case 0:
                fragment = new GroupsPlayerFragment();
                break;
            case 1:
                fragment = new ChannelsPlayerFragment();
                break;
            case 2:
                fragment = new EpgPlayerFragment();
                break;
        }
        return fragment;
    }

    @Override
    public final float getPageWidth(int position) {
        // On tablets or TV each page takes half the width, so two pages show side by side.
        return (KartinaApp.isTabletOrTv() ? 0.5f : 1f);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // super may return a fragment restored by the FragmentManager rather than a new one from
        // getItem, so the map stores whatever super returns.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    public final Fragment getFragmentAt(int position) {
        return fragments.get(position);
    }
}
