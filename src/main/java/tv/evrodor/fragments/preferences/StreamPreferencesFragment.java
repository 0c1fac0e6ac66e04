/*
 * Stream settings sub-screen. It inflates its XML and, on each start after the base class sets the
 * title, has AppDataHelper bind the stream preferences, passing true as the second argument.
 */
package tv.evrodor.fragments.preferences;

import tv.kartina.mobile.israel.R;
import tv.evrodor.callbacks.AppDataHelper;

public final class StreamPreferencesFragment extends PreferencesBaseFragment {

    @Override
    protected int getXmlResId() {
        return R.xml.preferences_stream;
    }

    @Override
    protected int getTitleResId() {
        return R.string.stream_settings_title;
    }

    @Override
    public void onCreatePreferences() {
        addPreferencesFromResource(R.xml.preferences_stream);
    }

    @Override
    public void onStart() {
        super.onStart();
        AppDataHelper.bindStreamSettings(this, true);
    }
}
