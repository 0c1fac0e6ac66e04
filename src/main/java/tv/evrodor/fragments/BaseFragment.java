/*
 * Base for the app's support-library fragments: it offers a keyboard-hiding helper and answers the
 * ChannelPageHost lookups with itself as a support Fragment and null for the platform Fragment.
 */
package tv.evrodor.fragments;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import tv.evrodor.common.ChannelPageHost;

public abstract class BaseFragment extends Fragment
        implements ChannelPageHost {

    protected final void hideKeyboard(EditText v) {
        // Needs an attached activity, since getActivity() is dereferenced; a null view is ignored.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && v != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    public final Fragment getSupportFragment() {
        return this;
    }

    @Override
    public final android.app.Fragment getFragment() {
        return null;
    }
}
