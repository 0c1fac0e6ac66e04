/*
 * Long-click listener that ignores its fragment and always returns false, leaving the long press
 * unconsumed.
 */
package tv.evrodor.fragments.player.epg;

import android.view.View;

final class ListLongClickListener implements View.OnLongClickListener {
    ListLongClickListener(PlayerListFragment<?> fragment) {
    }

    @Override
    public boolean onLongClick(View view) {
        return false;
    }
}
