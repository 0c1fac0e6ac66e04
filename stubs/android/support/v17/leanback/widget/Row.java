// Stand-in for leanback's Row (not served); its members are those of cw, its obfuscated name.
package android.support.v17.leanback.widget;

public class Row extends cw {
    public Row(bl header) {
        super(header);
    }
}
