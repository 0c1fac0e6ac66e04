// Stand-in for leanback's DetailsOverviewRow under its obfuscated name r (not served): the item, a(Drawable)
// setImageDrawable, b() getImageDrawable, a(ObjectAdapter) setActionsAdapter, c() getActionsAdapter; changes
// are told to the stand-in's overview view.
package android.support.v17.leanback.widget;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class r extends Row {
    private final Object item;
    private Drawable image;
    private ObjectAdapter actions;
    final List<Runnable> observers = new ArrayList<>();

    public r(Object item) {
        super(null);
        this.item = item;
    }

    public final Object getItem() {
        return item;
    }

    public final void setImageDrawable(Drawable drawable) {
        image = drawable;
        for (Runnable observer : new ArrayList<>(observers)) observer.run();
    }

    public final Drawable getImageDrawable() {
        return image;
    }

    public final void setActionsAdapter(ObjectAdapter adapter) {
        actions = adapter;
        for (Runnable observer : new ArrayList<>(observers)) observer.run();
    }

    public final ObjectAdapter getActionsAdapter() {
        return actions;
    }
}
