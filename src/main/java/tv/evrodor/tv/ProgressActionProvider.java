/*
 * Actions stylist for LoginProgressFragment whose only change is the layout each action row is
 * inflated from.
 */
package tv.evrodor.tv;

import android.support.v17.leanback.widget.GuidedActionsStylist;

import tv.kartina.mobile.israel.R;

final class ProgressActionProvider
extends GuidedActionsStylist {
    ProgressActionProvider(LoginProgressFragment fragment) {
    }

    @Override
    public final int onProvideItemLayoutId() {
        return R.layout.wizard_progress_action_item;
    }
}
