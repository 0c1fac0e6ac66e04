// Stand-in for leanback's PresenterSelector (not served): a(Object) getPresenter, a() getPresenters.
package android.support.v17.leanback.widget;

public abstract class PresenterSelector {
    public abstract Presenter a(Object item);

    public Presenter[] a() {
        return null;
    }
}
