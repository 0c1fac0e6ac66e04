/*
 * Opens SearchActivity when the search icon on the start browse screen is clicked, with extra
 * "type" set to "vod_start".
 */
package tv.evrodor.tv;

import android.content.Intent;
import android.view.View;

final class StartSearchClickListener implements View.OnClickListener {

    private StartTabFragment fragment;

    StartSearchClickListener(StartTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent searchStartIntent = new Intent(fragment.getActivity(), SearchActivity.class);
        searchStartIntent.putExtra("type", "vod_start");
        fragment.startActivity(searchStartIntent);
    }
}
