// Stand-in for leanback's ArrayObjectAdapter (not served): its items in a list.
package android.support.v17.leanback.widget;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class ArrayObjectAdapter extends ObjectAdapter {
    private final ArrayList<Object> items = new ArrayList<>();

    public ArrayObjectAdapter(Presenter presenter) {
        super(presenter, null);
    }

    public ArrayObjectAdapter(PresenterSelector selector) {
        super(null, selector);
    }

    @Override
    public Object get(int position) {
        return items.get(position);
    }

    @Override
    public int size() {
        return items.size();
    }

    public void add(Object item) {
        items.add(item);
        notifyChanged();
    }

    public void clear() {
        items.clear();
        notifyChanged();
    }

    public void addAll(int index, Collection<?> collection) {
        items.addAll(index, collection);
        notifyChanged();
    }

    @SuppressWarnings("unchecked")
    public <E> List<E> unmodifiableList() {
        return Collections.unmodifiableList((List<E>) items);
    }

    /**
     * Ignores position and count and reports a change of the whole adapter, where leanback reports
     * only that item range.
     */
    public void notifyArrayItemRangeChanged(int position, int count) {
        notifyChanged();
    }
}
