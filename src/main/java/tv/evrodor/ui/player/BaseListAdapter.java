/*
 * Base for the player's side lists. It serves items by position to a list widget, gives subclasses
 * an inflater and the context behind it, and sizes rows with applyItemSize. Each subclass shown
 * here calls applyItemSize once on each newly inflated row. The first row height measured against
 * a laid-out parent is cached and reused for every later row.
 */
package tv.evrodor.ui.player;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import tv.kartina.mobile.israel.R;
import tv.evrodor.entities.Channel;

public abstract class BaseListAdapter<T> extends BaseAdapter {
	private final LayoutInflater inflater;

	private final ArrayList<T> items;
	private int itemHeight;

	BaseListAdapter(final Context context, final List<T> items) {
		// Copies the list, so later changes to the caller's list don't reach the adapter; setItems
		// replaces the contents and notifies the view.
		this.items = new ArrayList<T>(items);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	final Context getContext() {
		return inflater.getContext();
	}

	final View inflate(int resId, ViewGroup parent) {
		return inflater.inflate(resId, parent, false);
	}

	@Override
	public T getItem(int i) {
		return items.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	public void setItems(List<T> items) {
		this.items.clear();
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	// Sizes the item so that a whole number of rows fills the parent's height
	final void applyItemSize(View item, View parent) {
		final int parentHeight = parent.getHeight();
		int height = 0;
		// Worked example with item_size of 100 px: a 1060 px parent fits 10 rows with 60 px left
		// over, which is more than half a row, so it becomes 11 rows of 96 px. A 1050 px parent
		// stays at 10 rows of 105 px. A zero parent height, before layout, uses item_size without
		// caching it, so a later call measures again.
		if (itemHeight == 0) {
			int itemSize = parent.getResources().getDimensionPixelSize(R.dimen.item_size);
			height = itemSize;
			if (parentHeight != 0) {
				int itemsInScreen = parentHeight / itemSize;
				if (parentHeight % itemSize > itemSize / 2) {
					itemsInScreen++;
				}
				// If parentHeight is at most half of item_size, itemsInScreen is 0 and one row fills
				// the parent.
				itemHeight = parentHeight / Math.max(1, itemsInScreen);
				height = itemHeight;
			}
		} else {
			height = itemHeight;
		}
		item.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
	}

	/**
	 * Does nothing by default; EpgAdapter overrides it to replace the channel and the items
	 * together.
	 */
	public void updateForChannel(List<T> items, Channel channel) {

	}

	public final List<T> getItems() {
		return items;
	}

	public final int getItemHeight() {
		return itemHeight;
	}
}
