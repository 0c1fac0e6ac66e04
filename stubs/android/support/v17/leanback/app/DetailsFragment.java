// Stand-in for leanback's DetailsFragment (not served); the work is in ad, its obfuscated name.
package android.support.v17.leanback.app;

public class DetailsFragment extends ad {
}
