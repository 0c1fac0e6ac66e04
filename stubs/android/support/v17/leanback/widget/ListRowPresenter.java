// Stand-in for leanback's ListRowPresenter (not served); the work is in bw, its obfuscated name.
package android.support.v17.leanback.widget;

public class ListRowPresenter extends bw {
}
