/*
 * Tells DiffUtil how two lists of Identifiable items differ. Identity compares the getId values,
 * and content uses the items' own equals. Both lists are kept as passed and read by position while
 * the diff runs.
 */
package tv.evrodor.config;

import android.support.v7.util.DiffUtil;

import java.util.List;

import tv.evrodor.common.Identifiable;

/**
 * Diff of two item lists: items are the same when their ids are.
 */
public final class ItemDiffCallback<T extends Identifiable> extends DiffUtil.Callback {
    private final List<T> oldItems;
    private final List<T> newItems;

    public ItemDiffCallback(List<T> oldItems, List<T> newItems) {
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    @Override
    public int getOldListSize() {
        return oldItems.size();
    }

    @Override
    public int getNewListSize() {
        return newItems.size();
    }

    @Override
    public boolean areItemsTheSame(int oldPosition, int newPosition) {
        // Items with the same id that are not equal by equals count as changed, so their row is
        // rebound instead of removed and inserted.
        return oldItems.get(oldPosition).getId() == newItems.get(newPosition).getId();
    }

    @Override
    public boolean areContentsTheSame(int oldPosition, int newPosition) {
        return oldItems.get(oldPosition).equals(newItems.get(newPosition));
    }
}
