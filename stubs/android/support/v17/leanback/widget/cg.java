// Stand-in for leanback's PageRow under its obfuscated name cg (not served): a header whose page is a
// fragment that the browse fragment's registry makes.
package android.support.v17.leanback.widget;

public class cg extends Row {
    public cg(bl header) {
        super(header);
    }
}
