// Stand-in for b.a.a.a.i, an obfuscated RecyclerView item animator library that is not served (the served
// animators need androidx): RecyclerView's own DefaultItemAnimator, as IviSeriesFragment uses it.
package b.a.a.a;

import android.support.v7.widget.DefaultItemAnimator;

public class i extends DefaultItemAnimator {
}
