// Stand-in for leanback's Row (not served).
package android.support.v17.leanback.widget;

public class Row {
    private final HeaderItem header;

    public Row(HeaderItem header) {
        this.header = header;
    }

    public final HeaderItem getHeaderItem() {
        return header;
    }
}
