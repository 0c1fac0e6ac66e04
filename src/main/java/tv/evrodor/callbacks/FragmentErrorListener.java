/*
 * Volley error listener for a preference fragment. It reports the error through
 * AppUtils.showVolleyErrorFragment, then calls AppDataHelper.bindStreamSettings with true, as
 * SettingSaveResponseListener does on a handled error.
 */
package tv.evrodor.callbacks;

import android.support.v14.preference.PreferenceFragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import tv.evrodor.config.AppUtils;

final class FragmentErrorListener implements Response.ErrorListener {
    private PreferenceFragment fragment;

    FragmentErrorListener(PreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onErrorResponse(VolleyError error) {
        AppUtils.showVolleyErrorFragment(fragment, error);
        AppDataHelper.bindStreamSettings(fragment, true);
    }
}
