// Stand-in for leanback's ObjectAdapter under its obfuscated name cb (not served).
package android.support.v17.leanback.widget;

public abstract class cb extends ObjectAdapter {
    protected cb(co presenter, PresenterSelector selector) {
        super(presenter, selector);
    }
}
