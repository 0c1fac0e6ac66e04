// Stand-in for leanback's GuidanceStylist (not served): only its Guidance, the title, description, breadcrumb
// and icon that a guided step shows.
package android.support.v17.leanback.widget;

import android.graphics.drawable.Drawable;

public class GuidanceStylist {
    public static class Guidance {
        public final String title;
        public final String description;
        public final String breadcrumb;
        public final Drawable icon;

        public Guidance(String title, String description, String breadcrumb, Drawable icon) {
            this.title = title;
            this.description = description;
            this.breadcrumb = breadcrumb;
            this.icon = icon;
        }
    }
}
