package tv.evrodor.tv;

import android.os.Bundle;
import android.support.v17.leanback.app.ErrorFragment;

import tv.kartina.mobile.israel.R;

/**
 * Error screen showing the app name, a sad-cloud image, a not-found message and an OK button.
 */
public final class NotFoundFragment extends ErrorFragment {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a((CharSequence) getResources().getString(R.string.app_name));
        a(getActivity().getResources().getDrawable(R.drawable.lb_ic_sad_cloud));
        b(getString(R.string.app_not_found));
        b(true);
        a(getResources().getString(android.R.string.ok));
        // Pressing OK removes this fragment instead of finishing the activity.
        b(new DismissClickListener(this));
    }
}
