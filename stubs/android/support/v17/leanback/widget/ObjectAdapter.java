// Stand-in for leanback's ObjectAdapter (not served): its items, the presenter (or selector) of its items,
// and change notifications to the stand-in's views.
package android.support.v17.leanback.widget;

import java.util.ArrayList;
import java.util.List;

public abstract class ObjectAdapter {
    private final Presenter presenter;
    private final PresenterSelector selector;
    private final List<Runnable> observers = new ArrayList<>();

    protected ObjectAdapter(Presenter presenter, PresenterSelector selector) {
        this.presenter = presenter;
        this.selector = selector;
    }

    public abstract Object get(int position);

    public abstract int size();

    public Presenter getPresenter(Object item) {
        return selector != null ? selector.getPresenter(item) : presenter;
    }

    /**
     * Observers are Runnables here, where leanback takes a DataObserver.
     */
    public void registerObserver(Runnable observer) {
        observers.add(observer);
    }

    public void unregisterObserver(Runnable observer) {
        observers.remove(observer);
    }

    protected void notifyChanged() {
        for (Runnable observer : new ArrayList<>(observers)) observer.run();
    }
}
