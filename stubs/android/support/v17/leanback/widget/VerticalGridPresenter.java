// Stand-in for leanback's VerticalGridPresenter (not served): the number of columns.
package android.support.v17.leanback.widget;

public class VerticalGridPresenter {
    public int columns = 1;

    public final void setNumberOfColumns(int numberOfColumns) {
        // A negative count is kept here, while leanback throws IllegalArgumentException.
        columns = numberOfColumns;
    }
}
