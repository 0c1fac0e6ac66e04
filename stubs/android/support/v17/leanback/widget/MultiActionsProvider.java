// Stand-in for leanback's MultiActionsProvider (not served), an interface that the app's EpgItemRealm
// implements and whose members the app does not call.
package android.support.v17.leanback.widget;

public interface MultiActionsProvider {
}
