// Stand-in for leanback's DetailsOverviewRow (not served): the item, its image and its actions; changes are
// told to the stand-in's overview view.
package android.support.v17.leanback.widget;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class DetailsOverviewRow extends Row {
    private final Object item;
    private Drawable image;
    private ObjectAdapter actions;
    final List<Runnable> observers = new ArrayList<>();

    public DetailsOverviewRow(Object item) {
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
