/*
 * Delayed task from scrollToSelectedDate that selects one row of the date list; the fragment
 * argument is not stored.
 */
package tv.evrodor.fragments.player.epg;

import android.widget.ListView;

final class ListScrollRunnable implements Runnable {

    private ListView listView;
    private int position;

    ListScrollRunnable(DateListEpgFragment fragment, ListView listView, int position) {
        this.listView = listView;
        this.position = position;
    }

    @Override
    public void run() {
        listView.setSelection(position);
    }
}
