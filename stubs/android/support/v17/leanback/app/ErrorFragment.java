// Stand-in for leanback's ErrorFragment (not served); the work is in at, its obfuscated name.
package android.support.v17.leanback.app;

public class ErrorFragment extends at {
}
