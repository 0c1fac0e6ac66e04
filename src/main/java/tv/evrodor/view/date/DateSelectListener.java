package tv.evrodor.view.date;

import java.util.Date;

/**
 * Told of the day chosen in a {@link DayScrollDatePicker}.
 */
public interface DateSelectListener {
    /** @param date the start of the chosen day. */
    void onDateSelected(Date date);
}
