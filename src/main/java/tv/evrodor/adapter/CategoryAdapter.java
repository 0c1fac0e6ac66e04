/*
 * Category selector over a fixed four-entry list of titled categories. One row is highlighted,
 * tracked by selectedPosition and changed through CategoryClickListener.
 */
package tv.evrodor.adapter;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import tv.kartina.mobile.israel.R;
import tv.evrodor.KartinaApp;
import tv.evrodor.entities.Category;

public final class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    public static final class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.category_text);
        }
    }

    /**
     * Index of the highlighted row. It starts at 0, so the first category is selected at first,
     * and it is written by CategoryClickListener.
     */
    int selectedPosition;
    private ArrayList<Category> categories = buildCategories(KartinaApp.getAppResources());

    /**
     * The order here is the display order. Each entry pairs a localized title with the integer
     * given beside it.
     */
    public static ArrayList<Category> buildCategories(Resources res) {
        ArrayList<Category> list = new ArrayList<>();
        list.add(new Category(res.getString(R.string.originals_slide), 0));
        list.add(new Category(res.getString(R.string.films_slide), 2));
        list.add(new Category(res.getString(R.string.serials_slide), 3));
        list.add(new Category(res.getString(R.string.favorite_group), 4));
        return list;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(View.inflate(parent.getContext(), R.layout.ivi_category_item, null));
    }

    @Override
    public final void onBindViewHolder(CategoryViewHolder holder, int position) {
        holder.titleView.setText(categories.get(position).getTitle());
        // Only the row whose position equals selectedPosition is marked selected. Every other row
        // is cleared explicitly, because a recycled view may still carry an old selection.
        holder.titleView.setSelected(position == selectedPosition);
        // A new listener is created on each bind and captures this holder, whose adapter position
        // is read at click time.
        holder.titleView.setOnClickListener(new CategoryClickListener(this, holder));
    }

    @Override
    public final int getItemCount() {
        return categories.size();
    }
}
