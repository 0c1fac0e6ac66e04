/*
 * Passes each action click from the details row presenter straight to
 * StartInfoTvFragment.onActionClicked, which switches on the action id.
 */
package tv.evrodor.tv;

import android.support.v17.leanback.widget.Action;
import android.support.v17.leanback.widget.OnActionClickedListener;

final class StartActionClickForwarder implements OnActionClickedListener {
	private StartInfoTvFragment fragment;
	
    StartActionClickForwarder(StartInfoTvFragment fragment) {
    	this.fragment = fragment;
    }
    
    @Override
	public void onActionClicked(Action action) {
    	fragment.onActionClicked(action);
	}
}
