/*
 * Supplies genre titles to a spinner, where the collapsed selection and the open dropdown rows
 * both go through bindView and differ only in layout, text color, and either left padding or
 * typeface. The genre list is copied at construction, so later changes to the caller's list are
 * not shown, and each item id is simply its position.
 */
package tv.evrodor.start.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import tv.kartina.mobile.israel.R;
import tv.evrodor.config.DensityUnit;
import tv.evrodor.entities.start.GenreStart;

public final class GenreSpinnerAdapter extends BaseAdapter {

    /**
     * Private copy filled once by the constructor; getCount, getItem and bindView all read from
     * it.
     */
    private final ArrayList<GenreStart> genres = new ArrayList<GenreStart>();

    @Override
    public final Object getItem(final int position) {
        return genres.get(position);
    }

    public GenreSpinnerAdapter(final List<GenreStart> genreStarts) {
        genres.addAll(genreStarts);
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        return bindView(position, convertView, parent, false);
    }

    @Override
    public final View getDropDownView(final int position, final View convertView, final ViewGroup parent) {
        return bindView(position, convertView, parent, true);
    }

    private View bindView(final int position, View convertView, final ViewGroup parent, final boolean isDropDown) {
        // A recycled view is reused as is; styling below runs on every bind, recycled or fresh.
        if (convertView == null) {
            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = isDropDown
                    ? inflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false)
                    : inflater.inflate(android.R.layout.simple_spinner_item, parent, false);
        }
        final TextView tv = convertView.findViewById(android.R.id.text1);
        // Dropdown rows take the theme's primary text color; the collapsed selection is always
        // white.
        tv.setTextColor(isDropDown ? parent.getContext().getResources().getColor(R.color.text_primary) : Color.WHITE);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        if (isDropDown) {
            // Only dropdown rows get a 25 dp left inset, converted to pixels for the parent's
            // context.
            tv.setPadding((int) DensityUnit.DP.toPixels(25, parent.getContext()), 0, 0, 0);
        } else {
            tv.setTypeface(Typeface.create("sans-serif-light", Typeface.BOLD));
        }
        final String genre = genres.get(position).getTitle();
        // Upper-cases only the first character, e.g. "drama" becomes "Drama"; substring(0, 1)
        // needs a title of at least one character.
        tv.setText(genre.substring(0, 1).toUpperCase() + genre.substring(1, genre.length()));
        return convertView;
    }

    @Override
    public int getCount() {
        return genres.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable across list changes.
        return position;
    }
}
