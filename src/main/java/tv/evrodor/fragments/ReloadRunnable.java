/*
 * Reloads the fragment's channels, then reposts itself on the fragment's handler one minute later
 * (INTERVAL_HOUR / 60 = 60,000 ms), repeating until it is removed.
 */
package tv.evrodor.fragments;

import android.app.AlarmManager;

final class ReloadRunnable implements Runnable {

    private TvFragment fragment;

    ReloadRunnable(TvFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.reloadChannels();
        fragment.handler.postDelayed(this, AlarmManager.INTERVAL_HOUR / 60);
    }
}
