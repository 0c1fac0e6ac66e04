/*
 * Opens SearchActivity when the browse screen's search icon is clicked, passing type "vod_ivi",
 * the same type value the details intents carry.
 */
package tv.evrodor.tv;

import android.content.Intent;
import android.view.View;

final class IviSearchClickListener implements View.OnClickListener {
    private IviCategoriesFragment fragment;

    IviSearchClickListener(IviCategoriesFragment iviCategoriesFragment) {
        this.fragment = iviCategoriesFragment;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(this.fragment.getActivity(), SearchActivity.class);
        intent.putExtra("type", "vod_ivi");
        this.fragment.startActivity(intent);
    }
}
