// Stand-in for leanback's Action (not served): shown as a button on the details row.
package android.support.v17.leanback.widget;

import android.graphics.drawable.Drawable;

public class Action {
    private final long id;
    private final CharSequence label1;
    /**
     * Leanback offers getLabel2 and getIcon; this stub keeps label2 and icon as package fields
     * without getters.
     */
    final CharSequence label2;
    final Drawable icon;

    public Action(long id, CharSequence label1) {
        this(id, label1, null, null);
    }

    public Action(long id, CharSequence label1, CharSequence label2) {
        this(id, label1, label2, null);
    }

    public Action(long id, CharSequence label1, CharSequence label2, Drawable icon) {
        this.id = id;
        this.label1 = label1;
        this.label2 = label2;
        this.icon = icon;
    }

    public final long getId() {
        return id;
    }

    public final CharSequence getLabel1() {
        return label1;
    }
}
