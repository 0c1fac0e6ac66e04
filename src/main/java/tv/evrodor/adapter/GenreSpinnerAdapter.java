/*
 * Spinner adapter over a private copy of the genres. One view builder serves both the closed
 * spinner and its drop-down list. The closed view uses white, bold, light sans-serif text.
 * Drop-down rows use the primary text colour with a 25 dp left inset. Both use 18 sp text and show
 * the genre name with its first character in upper case.
 */
package tv.evrodor.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import tv.kartina.mobile.israel.R;
import tv.evrodor.config.DensityUnit;
import tv.evrodor.entities.Genre;

public final class GenreSpinnerAdapter extends BaseAdapter {

    private final ArrayList<Genre> genres = new ArrayList<>();

    public GenreSpinnerAdapter(ArrayList<Genre> genres) {
        this.genres.addAll(genres);
    }

    public void setGenres(ArrayList<Genre> genres) {
        this.genres.clear();
        this.genres.addAll(genres);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return genres.size();
    }

    @Override
    public Object getItem(int position) {
        return genres.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an id changes whenever setGenres reorders the list.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        return createView(position, convertView, parent, false);
    }

    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createView(position, convertView, parent, true);
    }

    private View createView(int position, View convertView, ViewGroup parent, boolean dropDown) {
        View view;
        if (convertView == null) {
            // The platform spinner layouts are used so that text1 exists in both modes. A recycled
            // view is reused as it is and restyled below.
            view = LayoutInflater.from(parent.getContext())
                    .inflate(dropDown
                            ? android.R.layout.simple_spinner_dropdown_item
                            : android.R.layout.simple_spinner_item, parent, false);
        } else {
            view = convertView;
        }
        TextView textView = view.findViewById(android.R.id.text1);

        // The closed spinner sits on a surface where white text is wanted, while drop-down rows
        // take the theme's primary text colour.
        int color = dropDown
                ? parent.getContext().getResources().getColor(R.color.text_primary)
                : Color.WHITE;

        textView.setTextColor(color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

        if (dropDown) {
            int padding = (int) DensityUnit.DP.toPixels(25, parent.getContext());
            textView.setPadding(padding, 0, 0, 0);
        } else {
            textView.setTypeface(Typeface.create("sans-serif-light", Typeface.BOLD));
        }

        String genre = genres.get(position).getName();
        // Names must not be empty, because substring(0, 1) needs at least one character. For
        // example, drama becomes Drama.
        textView.setText(genre.substring(0, 1).toUpperCase() + genre.substring(1,
                genre.length()));
        return view;
    }
}
