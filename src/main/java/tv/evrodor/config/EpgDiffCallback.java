/*
 * Tells DiffUtil how two lists of EpgItemRealm programmes differ. A programme keeps its identity
 * through its getUtStart start time, and its content counts as unchanged when the programme names
 * match. Both lists are kept as passed and read by position while the diff runs.
 */
package tv.evrodor.config;

import android.support.v7.util.DiffUtil;
import android.text.TextUtils;

import java.util.List;

import tv.evrodor.entities.realm.EpgItemRealm;

/**
 * Diff of two programme lists: a programme is the same when it starts at the same time.
 */
public final class EpgDiffCallback extends DiffUtil.Callback {
    private final List<EpgItemRealm> oldItems;
    private final List<EpgItemRealm> newItems;

    public EpgDiffCallback(List<EpgItemRealm> oldItems, List<EpgItemRealm> newItems) {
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
        // Two programmes with the same start time are one entry even if renamed. That case then
        // reaches areContentsTheSame and shows as a changed row.
        return oldItems.get(oldPosition).getUtStart() == newItems.get(newPosition).getUtStart();
    }

    @Override
    public boolean areContentsTheSame(int oldPosition, int newPosition) {
        // TextUtils.equals also treats two null names as equal.
        return TextUtils.equals(oldItems.get(oldPosition).getProgramName(), newItems.get(newPosition).getProgramName());
    }
}
