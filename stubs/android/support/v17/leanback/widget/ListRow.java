// Stand-in for leanback's ListRow (not served); its members are those of bv, its obfuscated name.
package android.support.v17.leanback.widget;

public class ListRow extends bv {
    public ListRow(bl header, ObjectAdapter adapter) {
        super(header, adapter);
    }
}
