// Stand-in for leanback's ArrayObjectAdapter (not served); its members are those of f, its obfuscated name.
package android.support.v17.leanback.widget;

public class ArrayObjectAdapter extends f {
    public ArrayObjectAdapter(co presenter) {
        super(presenter);
    }

    public ArrayObjectAdapter(PresenterSelector selector) {
        super(selector);
    }
}
