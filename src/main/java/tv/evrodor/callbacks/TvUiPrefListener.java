/*
 * When the TV UI switch changes, it sets the activity result to code 10 with the new Boolean under
 * the tv_ui_key string. It also writes that Boolean to shared preferences under the same key.
 */
package tv.evrodor.callbacks;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v14.preference.PreferenceFragment;
import android.support.v7.preference.Preference;

import tv.kartina.mobile.israel.R;
import tv.evrodor.KartinaApp;

final class TvUiPrefListener implements Preference.OnPreferenceChangeListener {
  private PreferenceFragment fragment;

  TvUiPrefListener(PreferenceFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onPreferenceChange(Preference preference, Object newValue) {
    Intent result = new Intent();
    // newValue must be a Boolean; any other type makes this cast throw.
    result.putExtra(fragment.getString(R.string.tv_ui_key), (Boolean) newValue);
    fragment.getActivity().setResult(10, result);
    
    SharedPreferences.Editor preferencesEditor = KartinaApp.getPreferences().edit();
    preferencesEditor.putBoolean(fragment.getString(R.string.tv_ui_key), (Boolean) newValue);
    preferencesEditor.apply();
    
    // True lets the framework store the new value as well.
    return true;
  }
}
