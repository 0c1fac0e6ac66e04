// Stand-in for leanback's BrowseFragment (not served); the work is in l, its obfuscated name. FragmentFactory
// is l.c, FragmentHost is l.d; MainFragmentAdapter (a RowsFragment's a_()) gives g() getFragmentHost, the
// browse fragment that holds the page.
package android.support.v17.leanback.app;

import android.app.Fragment;

public class BrowseFragment extends l {
    public abstract static class FragmentFactory extends l.c {
    }

    public interface FragmentHost extends l.d {
    }

    public static final class MainFragmentAdapter {
        private final Fragment fragment;

        MainFragmentAdapter(Fragment fragment) {
            this.fragment = fragment;
        }

        public final FragmentHost getFragmentHost() {
            return fragment.getParentFragment() instanceof l ? () -> { } : null;
        }
    }
}
