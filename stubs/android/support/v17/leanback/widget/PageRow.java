// Stand-in for leanback's PageRow (not served): a header whose page is a fragment that the browse fragment's
// registry makes.
package android.support.v17.leanback.widget;

public class PageRow extends Row {
    public PageRow(HeaderItem header) {
        super(header);
    }
}
