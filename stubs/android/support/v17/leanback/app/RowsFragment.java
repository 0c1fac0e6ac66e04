// Stand-in for leanback's RowsFragment (not served); the work is in bq, its obfuscated name.
package android.support.v17.leanback.app;

public class RowsFragment extends bq {
}
