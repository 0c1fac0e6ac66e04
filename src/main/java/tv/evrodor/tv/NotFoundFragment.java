/*
 * Leanback error screen showing the app name as title, a sad-cloud image, the app_not_found
 * message and the default background. It has an OK button whose DismissClickListener removes this
 * fragment.
 */
package tv.evrodor.tv;

import android.os.Bundle;
import android.support.v17.leanback.app.ErrorFragment;

import tv.kartina.mobile.israel.R;

public final class NotFoundFragment extends ErrorFragment {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getResources().getString(R.string.app_name));
        setImageDrawable(getActivity().getResources().getDrawable(R.drawable.lb_ic_sad_cloud));
        setMessage(getString(R.string.app_not_found));
        setDefaultBackground(true);
        setButtonText(getResources().getString(android.R.string.ok));
        setButtonClickListener(new DismissClickListener(this));
    }
}
