/*
 * Shows the TV settings layout and records a settings screen view.
 */
package tv.evrodor.tv;

import android.app.Activity;
import android.os.Bundle;

import tv.evrodor.config.AppHelper;
import tv.kartina.mobile.israel.R;
import tv.evrodor.config.Section;

public class PreferencesTvActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_tv);
        // Tracked once per onCreate, so a recreated activity counts the screen again.
        AppHelper.trackScreen(Section.SETTINGS);
    }
}
