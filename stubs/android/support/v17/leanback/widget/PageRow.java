// Stand-in for leanback's PageRow (not served); see cg, its obfuscated name.
package android.support.v17.leanback.widget;

public class PageRow extends cg {
    public PageRow(HeaderItem header) {
        super(header);
    }
}
