/*
 * Starts playback of the clicked programme in the EPG list through the parent fragment.
 */
package tv.evrodor.fragments.player.epg;

import android.view.View;
import android.widget.AdapterView;

import tv.kartina.mobile.israel.R;
import tv.evrodor.entities.realm.EpgItemRealm;

final class EpgItemClickListener implements AdapterView.OnItemClickListener {
    private EpgPlayerFragment fragment;

    EpgItemClickListener(EpgPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Live is taken from whether the row's live marker is visible. The following programme is
        // passed as well, or null for the last row; for example, with 5 items a click on position
        // 4 passes null.
        boolean live = view.findViewById(R.id.live).getVisibility() == View.VISIBLE;
        ((PlayerEpgTvFragment) this.fragment.getParentFragment()).playArchive((EpgItemRealm) this.fragment.adapter.getItem(position), position < this.fragment.adapter.getCount() - 1 ? (EpgItemRealm) this.fragment.adapter.getItem(position + 1) : null, live);
    }
}
