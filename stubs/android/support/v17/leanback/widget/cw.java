// Stand-in for leanback's Row under its obfuscated name cw (not served): d() getHeaderItem.
package android.support.v17.leanback.widget;

public class cw {
    private final bl header;

    public cw(bl header) {
        this.header = header;
    }

    public final bl getHeaderItem() {
        return header;
    }
}
