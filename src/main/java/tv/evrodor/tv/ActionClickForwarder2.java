package tv.evrodor.tv;

import android.support.v17.leanback.widget.Action;
import android.support.v17.leanback.widget.OnActionClickedListener;

final class ActionClickForwarder2 implements OnActionClickedListener {
	private StartInfoTvFragment fragment;
	
    ActionClickForwarder2(StartInfoTvFragment fragment) {
    	this.fragment = fragment;
    }
    
    @Override
	public void onActionClicked(Action action) {
    	fragment.onActionClicked(action);
	}
}
