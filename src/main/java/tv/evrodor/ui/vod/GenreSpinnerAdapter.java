/*
 * Feeds a spinner with the genres of one video category, using one platform layout for the closed
 * spinner and another for its drop-down. setCategory swaps in a category's genres and puts an
 * "all" entry first. createView styles the same text differently for the two places.
 */
package tv.evrodor.ui.vod;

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
import tv.evrodor.KartinaApp;
import tv.evrodor.config.DensityUnit;
import tv.evrodor.entities.ivi.IviCategory;
import tv.evrodor.entities.ivi.IviGenre;

public final class GenreSpinnerAdapter extends BaseAdapter {
	private final ArrayList<IviGenre> genres;

	public GenreSpinnerAdapter(final ArrayList<IviGenre> genres) {
		// Copies the list, so setCategory later changes only this adapter's own list.
		this.genres = new ArrayList<IviGenre>(genres);
	}

	@Override
	public int getCount() {
		return genres.size();
	}

	@Override
	public Object getItem(final int position) {
		return genres.get(position);
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, final ViewGroup viewGroup) {
		return createView(position, view, viewGroup, false);
	}

	@Override
	public View getDropDownView(final int position, View view, final ViewGroup viewGroup) {
		return createView(position, view, viewGroup, true);
	}

	public void setCategory(final IviCategory category) {
		// Clears first, so a category with no genres leaves the spinner empty, without an "all"
		// entry.
		genres.clear();
		genres.addAll(category.getGenres());
		// Prepend an "all" entry (id -1) unless one is already there
		if (!genres.isEmpty() && genres.get(0).getId() != -1) {
			IviGenre allGenres = new IviGenre();
			allGenres.setTitle(KartinaApp.getAppResources().getString(R.string.all));
			allGenres.setId(-1);
			allGenres.setCategoryId(category.getId());
			genres.add(0, allGenres);
		}
		notifyDataSetChanged();
	}

	/**
	 * Every style is set again on each call, because a recycled view keeps whatever styling it had
	 * before.
	 */
	private View createView(final int position, final View convertView, final ViewGroup viewGroup, final boolean drop) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(viewGroup.getContext())
					.inflate(drop ? android.R.layout.simple_spinner_dropdown_item : android.R.layout.simple_spinner_item,
							viewGroup, 
							false);
		}

		final TextView t = view.findViewById(android.R.id.text1);
		// Drop-down rows get the app's primary text colour and a 25 dp left inset; the closed
		// spinner shows white, bold, light sans-serif text.
		t.setTextColor(drop ? viewGroup.getContext().getResources().getColor(R.color.text_primary) : Color.WHITE);
		t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
		if (drop) {
			t.setPadding((int) DensityUnit.DP.toPixels(25.0F, viewGroup.getContext()), 0, 0, 0);
		} else {
			t.setTypeface(Typeface.create("sans-serif-light", Typeface.BOLD));
		}
		String text = genres.get(position).getTitle();
		// Capitalises only the first character, for example "drama" becomes "Drama". The title
		// must have at least one character here.
		text = text.substring(0, 1).toUpperCase() + text.substring(1, text.length());
		t.setText(text);

		return view;
	}

}
