/*
 * Gives every guided-step screen extending it the account TV theme style.
 */
package tv.evrodor.tv;

import tv.kartina.mobile.israel.R;

public abstract class AccountThemedFragment extends android.support.v17.leanback.app.GuidedStepFragment
{
	@Override
	public int onProvideTheme()
	{
		return R.style.AppTheme_Account_TV;
	}
}
