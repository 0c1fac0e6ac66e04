package tv.evrodor.tv;

import android.content.Intent;
import android.view.View;

/**
 * Opens the search screen for the vod type of the fragment.
 */
final class VodSearchClickListener implements View.OnClickListener {

    private VodGenresFragment fragment;

    VodSearchClickListener(VodGenresFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), SearchActivity.class);
        // Search is limited to this fragment's vod type, such as "vod_megogo".
        intent.putExtra("type", fragment.getTypeName());
        // Started without a request code, so the search screen returns nothing to this fragment.
        fragment.startActivity(intent);
    }

}
