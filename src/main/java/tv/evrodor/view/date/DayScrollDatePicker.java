/*
 * A horizontal strip of day cells running from minDate to maxDate, both ends included. All three
 * dates start as today, so the strip first holds a single cell. Each setter rebuilds every cell
 * and then reselects selectedDate. A click selects the tapped day and passes its start to the
 * listener. select highlights the matching cell and centres it with a scroll posted until after
 * layout.
 */
package tv.evrodor.view.date;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.joda.time.LocalDate;

import java.util.Locale;

/**
 * A horizontal strip of days from the min date to the max date, one cell each (weekday and day of
 * month). Today is selected at first; a click on a day selects it and tells the listener.
 */
public class DayScrollDatePicker extends HorizontalScrollView {

    /**
     * The only child of the scroll view; each cell is one of its children, in date order.
     */
    private final LinearLayout days;
    private LocalDate minDate = LocalDate.now();
    private LocalDate maxDate = LocalDate.now();
    /**
     * Kept across rebuilds; if it falls outside the new range, no cell matches and none is
     * highlighted.
     */
    private LocalDate selectedDate = LocalDate.now();
    /**
     * May stay null, in which case clicks still select but tell no one.
     */
    private DateSelectListener listener;

    public DayScrollDatePicker(Context context) {
        this(context, null);
    }

    public DayScrollDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        days = new LinearLayout(context);
        days.setOrientation(LinearLayout.HORIZONTAL);
        addView(days);
        buildDays();
    }

    public void setMinDate(LocalDate minDate) {
        this.minDate = minDate;
        buildDays();
    }

    public void setMaxDate(LocalDate maxDate) {
        this.maxDate = maxDate;
        buildDays();
    }

    public void setDateSelectListener(DateSelectListener listener) {
        this.listener = listener;
    }

    /**
     * With minDate after maxDate the loop never runs and the strip is empty; with three days from
     * min to max it adds three cells.
     */
    private void buildDays() {
        days.removeAllViews();
        // 8 dp converted to pixels and rounded, the padding of every cell.
        int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                getResources().getDisplayMetrics()));
        for (LocalDate day = minDate; !day.isAfter(maxDate); day = day.plusDays(1)) {
            TextView cell = new TextView(getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(padding, padding, padding, padding);
            // "EEE\ndd" puts the weekday's short name above the two-digit day of month, in the
            // default locale.
            cell.setText(day.toString("EEE\ndd", Locale.getDefault()));
            // The tag holds the cell's LocalDate; the click reads it back and select compares it
            // with equals.
            cell.setTag(day);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The date is selected before the listener is called, so toDate gives the
                    // tapped day at midnight in the default time zone.
                    select((LocalDate) view.getTag());
                    if (listener != null) {
                        listener.onDateSelected(selectedDate.toDate());
                    }
                }
            });
            days.addView(cell);
        }
        // Reselecting after a rebuild keeps the highlight on the same date as before.
        select(selectedDate);
    }

    private void select(final LocalDate date) {
        selectedDate = date;
        for (int i = 0; i < days.getChildCount(); i++) {
            View cell = days.getChildAt(i);
            boolean selected = date.equals(cell.getTag());
            cell.setSelected(selected);
            // The chosen cell gets white at alpha 64 of 255, about a quarter opacity; every other
            // cell is cleared to transparent.
            cell.setBackgroundColor(selected ? Color.argb(64, 255, 255, 255) : Color.TRANSPARENT);
            if (selected) {
                final View selectedCell = cell;
                // Posted so the widths and positions are measured first. With a strip 300 px wide
                // and a 100 px cell whose left edge is at 500, it scrolls to 500 - (300 - 100) / 2
                // = 400, which centres the cell.
                post(new Runnable() {
                    @Override
                    public void run() {
                        smoothScrollTo(selectedCell.getLeft() - (getWidth() - selectedCell.getWidth()) / 2, 0);
                    }
                });
            }
        }
    }
}
