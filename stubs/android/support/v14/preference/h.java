// Stand-in for preference-v14's PreferenceFragment under the obfuscated name h (not served): the same
// fragment as PreferenceFragment, which holds the members.
package android.support.v14.preference;

public abstract class h extends PreferenceFragment {
}
