// Stand-in for leanback's VerticalGridPresenter under its obfuscated name ei (not served): a(int)
// setNumberOfColumns.
package android.support.v17.leanback.widget;

public class ei {
    public int columns = 1;

    public final void setNumberOfColumns(int numberOfColumns) {
        columns = numberOfColumns;
    }
}
