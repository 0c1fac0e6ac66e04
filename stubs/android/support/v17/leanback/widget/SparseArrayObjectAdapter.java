// Stand-in for leanback's SparseArrayObjectAdapter (not served): items in key order.
package android.support.v17.leanback.widget;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * Each set notifies a whole-data change here, where leanback reports only the item's range.
 */
public class SparseArrayObjectAdapter extends ObjectAdapter {
    private final TreeMap<Integer, Object> items = new TreeMap<>();

    public SparseArrayObjectAdapter() {
        super(null, null);
    }

    public void set(int key, Object item) {
        items.put(key, item);
        notifyChanged();
    }

    @Override
    public Object get(int position) {
        return new ArrayList<>(items.values()).get(position);
    }

    @Override
    public int size() {
        return items.size();
    }
}
