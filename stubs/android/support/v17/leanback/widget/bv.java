// Stand-in for leanback's ListRow under its obfuscated name bv (not served): a header and the adapter of its
// items, b() getAdapter. ListRow is a bv.
package android.support.v17.leanback.widget;

public class bv extends Row {
    private final ObjectAdapter adapter;

    public bv(bl header, ObjectAdapter adapter) {
        super(header);
        this.adapter = adapter;
    }

    public final ObjectAdapter getAdapter() {
        return adapter;
    }
}
