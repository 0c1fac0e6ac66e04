/*
 * Moves the category selection to the tapped row's current adapter position and redraws every row,
 * so the old highlight is cleared.
 */
package tv.evrodor.adapter;

import android.view.View;

final class CategoryClickListener implements View.OnClickListener {

    private CategoryAdapter.CategoryViewHolder holder;
    private CategoryAdapter adapter;

    CategoryClickListener(CategoryAdapter adapter, CategoryAdapter.CategoryViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        adapter.selectedPosition = holder.getAdapterPosition();
        adapter.notifyDataSetChanged();
    }
}
