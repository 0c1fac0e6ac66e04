// Stand-in for preference-v14's android.support.v14.preference.PreferenceFragment (not served): a framework
// Fragment that hands on to the served preference-v7 (its PreferenceManager inflating the XML, a RecyclerView
// of the preferences) as far as the app calls it.
package android.support.v14.preference;

import android.app.AlertDialog;
import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.preference.EditTextPreference;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceGroupAdapter;
import android.support.v7.preference.PreferenceManager;
import android.support.v7.preference.PreferenceScreen;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

public abstract class PreferenceFragment extends Fragment implements PreferenceManager.OnPreferenceTreeClickListener {
    private PreferenceManager preferenceManager;
    private RecyclerView list;

    /**
     * Takes no arguments here; the library's abstract method is onCreatePreferences(Bundle,
     * String), which receives the saved state and the root key.
     */
    public abstract void onCreatePreferences();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preference-v7 styles its preferences (widgets included) from the preferenceTheme of the
        // activity's theme, or from its own overlay when the theme names none.
        TypedValue theme = new TypedValue();
        getActivity().getTheme().resolveAttribute(android.support.v7.preference.R.attr.preferenceTheme, theme, true);
        preferenceManager = new PreferenceManager(new ContextThemeWrapper(getActivity(),
                theme.resourceId != 0 ? theme.resourceId : android.support.v7.preference.R.style.PreferenceThemeOverlay));
        preferenceManager.setOnPreferenceTreeClickListener(this);
        preferenceManager.setOnDisplayPreferenceDialogListener(this::showPreferenceDialog);
        onCreatePreferences();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new RecyclerView(preferenceManager.getContext());
        list.setLayoutManager(new LinearLayoutManager(preferenceManager.getContext()));
        bindPreferences();
        return list;
    }

    @Override
    public void onDestroyView() {
        list = null;
        super.onDestroyView();
    }

    public PreferenceManager getPreferenceManager() {
        return preferenceManager;
    }

    public void addPreferencesFromResource(int preferencesResId) {
        setScreen(preferenceManager.inflateFromResource(preferenceManager.getContext(), preferencesResId, preferenceManager.getPreferenceScreen()));
    }

    /** Shows the subtree under rootKey (a PreferenceScreen), or all when it is null. */
    public void setPreferencesFromResource(int preferencesResId, String rootKey) {
        PreferenceScreen screen = preferenceManager.inflateFromResource(preferenceManager.getContext(), preferencesResId, null);
        Preference root = rootKey == null ? screen : screen.findPreference(rootKey);
        if (!(root instanceof PreferenceScreen)) {
            throw new IllegalArgumentException("Preference object with key " + rootKey + " is not a PreferenceScreen");
        }
        setScreen((PreferenceScreen) root);
    }

    public Preference findPreference(CharSequence key) {
        return preferenceManager == null ? null : preferenceManager.findPreference(key);
    }

    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        // Always false in this stub; the library's version hands a preference that names a
        // fragment to the activity's OnPreferenceStartFragmentCallback.
        return false;
    }

    private void setScreen(PreferenceScreen screen) {
        if (preferenceManager.setPreferences(screen)) {
            bindPreferences();
        }
    }

    private void bindPreferences() {
        PreferenceScreen screen = preferenceManager.getPreferenceScreen();
        if (list != null && screen != null) {
            list.setAdapter(new PreferenceGroupAdapter(screen));
            screen.onAttached();
        }
    }

    /** The dialogs of the list and text preferences, on the framework's AlertDialog. */
    private void showPreferenceDialog(Preference preference) {
        // Builds a plain AlertDialog, where the library shows its preference dialog fragments; any
        // other preference type gets no dialog here.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle(preference.getTitle());
        if (preference instanceof ListPreference) {
            ListPreference listPreference = (ListPreference) preference;
            builder.setSingleChoiceItems(listPreference.getEntries(), listPreference.findIndexOfValue(listPreference.getValue()), (dialog, which) -> {
                String value = listPreference.getEntryValues()[which].toString();
                if (listPreference.callChangeListener(value)) {
                    listPreference.setValue(value);
                }
                dialog.dismiss();
            });
        } else if (preference instanceof EditTextPreference) {
            EditTextPreference textPreference = (EditTextPreference) preference;
            EditText edit = new EditText(getActivity());
            edit.setText(textPreference.getText());
            builder.setView(edit).setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        String value = edit.getText().toString();
                        if (textPreference.callChangeListener(value)) {
                            textPreference.setText(value);
                        }
                    });
        } else {
            return;
        }
        builder.show();
    }
}
