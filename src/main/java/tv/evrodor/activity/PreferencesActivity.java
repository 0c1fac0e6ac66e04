package tv.evrodor.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import tv.evrodor.config.AppHelper;
import tv.kartina.mobile.israel.R;
import tv.evrodor.config.Section;
import tv.evrodor.fragments.preferences.GeneralPreferencesFragment;

/**
 * Phone settings: the preference screens (framework fragments) in R.id.content under a toolbar
 * with Up. A screen that sets a result (10 when the TV UI is switched on) has it passed back to
 * the caller when this activity finishes.
 */
public class PreferencesActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preferences);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Only on a fresh start. After recreation the fragment manager restores the screen that
        // was shown, and a second replace would drop the user back on the general screen.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(R.id.content, new GeneralPreferencesFragment()).commit();
        }
        // This is reported on every onCreate, so recreation such as a rotation counts as another
        // settings view.
        AppHelper.trackScreen(Section.SETTINGS);
    }

    /**
     * Up goes back like Back: to the previous settings screen, or out of the settings.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
