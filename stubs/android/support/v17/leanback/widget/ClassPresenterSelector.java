// Stand-in for leanback's ClassPresenterSelector (not served): the presenter of an item is that of its class
// or nearest superclass.
package android.support.v17.leanback.widget;

import java.util.HashMap;
import java.util.Map;

public final class ClassPresenterSelector extends PresenterSelector {
    private final Map<Class<?>, Presenter> presenters = new HashMap<>();

    public ClassPresenterSelector addClassPresenter(Class<?> cls, Presenter presenter) {
        presenters.put(cls, presenter);
        return this;
    }

    @Override
    public Presenter getPresenter(Object item) {
        for (Class<?> cls = item.getClass(); cls != null; cls = cls.getSuperclass()) {
            if (presenters.containsKey(cls)) return presenters.get(cls);
        }
        return null;
    }
}
