// Stand-in for leanback's MultiActionsProvider (not served): the actions of an item, which the app's
// EpgItemRealm provides (none).
package android.support.v17.leanback.widget;

public interface MultiActionsProvider {
    class MultiAction {
    }

    MultiAction[] getActions();
}
