/*
 * Reuses leanback's error-style page to show the help text with an info icon and one OK button.
 * SubscriptionFragment pushes this page onto the back stack, and HelpCloseListener pops it to
 * close it.
 */
package tv.evrodor.tv;

import android.os.Bundle;

import tv.kartina.mobile.israel.R;

public final class HelpFragment extends android.support.v17.leanback.app.ErrorFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMessage(getString(R.string.help_message));
        setImageDrawable(getResources().getDrawable(R.drawable.ic_info_outline_black_24dp));
        setDefaultBackground(true);
        setButtonText(getResources().getString(android.R.string.ok));
        setButtonClickListener(new HelpCloseListener(this));
    }

}
