/*
 * Base for leanback browse screens that act as a channel page host. It sets the shared header and
 * brand styling, shows a progress bar on refresh, and asks for a parent code before a selected
 * channel opens. Subclasses call configureGrid and refreshContent.
 */
package tv.evrodor.tv;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.EditText;

import tv.kartina.mobile.israel.R;
import tv.evrodor.common.ChannelPageHost;
import tv.evrodor.entities.Channel;
import tv.evrodor.entities.TVItem;

public abstract class BaseChannelFragment extends android.support.v17.leanback.app.BrowseFragment implements ChannelPageHost {
    /**
     * Left to subclasses. No code in this class reads or writes it.
     */
    protected TVItem tvItem;

    protected final void configureGrid() {
        // State 2 starts the headers hidden but lets the user bring them up. Back then returns
        // from the headers with a transition.
        setHeadersState(2);
        setHeadersTransitionOnBackEnabled(true);
        setBrandColor(getResources().getColor(R.color.darkorange_alt));
    }

    protected android.support.v17.leanback.widget.Presenter createGridPresenter() {
        return null;
    }

    /**
     * The spinner shows only while the fragment is attached. No code in this class hides it again.
     */
    public final void refreshContent() {
        if (isAdded()) {
            getProgressBarManager().show();
        }
    }

    @Override
    public final void onChannelSelected(Channel channel) {
        // The dark theme wrapper styles the dialog. OK passes the typed code and the channel to
        // ProtectCodeClickListener, and Cancel goes to DismissDialogListener.
        AlertDialog.Builder builder =
                new AlertDialog.Builder(new ContextThemeWrapper(
                        getActivity(), R.style.AlertDialogDarkStyle));
        View view = View.inflate(getActivity(), R.layout
                .change_settings_protected_dialog, null);
        builder.setView(view);
        builder.setTitle(getString(R.string.parent_code));
        final EditText editText = view.findViewById(R.id.ch_password);
        builder.setPositiveButton(getString(R.string.ok),
                new ProtectCodeClickListener(this, editText, channel));
        builder.setNegativeButton(getString(android.R.string.cancel),
                new DismissDialogListener(this));
        builder.create().show();
    }

    @Override
    public final Fragment getSupportFragment() {
        // This host is a framework fragment, so it has no support fragment to return and the
        // framework one comes from getFragment().
        return null;
    }

    @Override
    public final android.app.Fragment getFragment() {
        return this;
    }
}
