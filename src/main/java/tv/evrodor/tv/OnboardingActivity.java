/*
 * Shows the onboarding layout and turns on vector drawables from resources for AppCompat.
 */
package tv.evrodor.tv;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatDelegate;

import tv.kartina.mobile.israel.R;

public class OnboardingActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.onboarding);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
}
