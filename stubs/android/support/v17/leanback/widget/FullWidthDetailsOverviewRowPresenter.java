// Stand-in for leanback's FullWidthDetailsOverviewRowPresenter (not served): lays the overview row out as the
// logo (through the logo presenter), the description (through the details presenter) and the row's actions
// as buttons that call the OnActionClickedListener; a change of the row's image or actions lays it out again.
// The plain layout has no states, transitions or logo animation, so setInitialState, setListener,
// setParticipatingEntranceTransition and notifyOnBindLogo change nothing.
package android.support.v17.leanback.widget;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

public class FullWidthDetailsOverviewRowPresenter extends RowPresenter {
    private final Presenter details;
    private final Presenter logo;
    private OnActionClickedListener actionListener;
    private int backgroundColor;

    public static class ViewHolder extends RowPresenter.ViewHolder {
        final LinearLayout layout;
        DetailsOverviewRow row;
        Runnable observer;
        Presenter.ViewHolder logoHolder;
        Presenter.ViewHolder detailsHolder;

        public ViewHolder(LinearLayout layout) {
            super(layout);
            this.layout = layout;
        }
    }

    public FullWidthDetailsOverviewRowPresenter(Presenter details, Presenter logo) {
        this.details = details;
        this.logo = logo;
    }

    public final void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public final void setInitialState(int initialState) {
    }

    public final void setListener(FullWidthDetailsOverviewSharedElementHelper helper) {
    }

    public final void setParticipatingEntranceTransition(boolean participating) {
    }

    public final void setOnActionClickedListener(OnActionClickedListener listener) {
        actionListener = listener;
    }

    public final void notifyOnBindLogo(ViewHolder viewHolder) {
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        LinearLayout layout = new LinearLayout(parent.getContext());
        layout.setBackgroundColor(backgroundColor);
        return new ViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        ViewHolder holder = (ViewHolder) viewHolder;
        holder.row = (DetailsOverviewRow) item;
        // A change of the row's image or actions rebuilds the whole row, posted to the layout's
        // queue, where leanback rebinds only the logo or the actions that changed.
        holder.observer = () -> holder.layout.post(() -> layOut(holder));
        holder.row.observers.add(holder.observer);
        layOut(holder);
    }

    private void layOut(ViewHolder holder) {
        if (holder.row == null) return;
        unbindParts(holder);
        ObjectAdapter actions = holder.row.getActionsAdapter();
        if (actions != null) {
            actions.unregisterObserver(holder.observer);
            actions.registerObserver(holder.observer);
        }
        holder.logoHolder = logo.onCreateViewHolder(holder.layout);
        if (holder.logoHolder instanceof DetailsOverviewLogoPresenter.ViewHolder) {
            ((DetailsOverviewLogoPresenter.ViewHolder) holder.logoHolder).mParentPresenter = this;
            ((DetailsOverviewLogoPresenter.ViewHolder) holder.logoHolder).mParentViewHolder = holder;
        }
        logo.onBindViewHolder(holder.logoHolder, holder.row);
        holder.layout.addView(holder.logoHolder.view);
        LinearLayout column = new LinearLayout(holder.layout.getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        holder.detailsHolder = details.onCreateViewHolder(column);
        details.onBindViewHolder(holder.detailsHolder, holder.row.getItem());
        column.addView(holder.detailsHolder.view);
        LinearLayout buttons = new LinearLayout(holder.layout.getContext());
        // Actions become plain Buttons made again on each layout, where leanback draws them in a
        // horizontal grid through its own action presenters.
        for (int i = 0; actions != null && i < actions.size(); i++) {
            Action action = (Action) actions.get(i);
            Button button = new Button(holder.layout.getContext());
            button.setText(action.label2 == null ? action.getLabel1() : action.getLabel1() + "\n" + action.label2);
            button.setCompoundDrawablesWithIntrinsicBounds(action.icon, null, null, null);
            button.setOnClickListener(v -> {
                if (actionListener != null) actionListener.onActionClicked(action);
            });
            buttons.addView(button);
        }
        column.addView(buttons);
        holder.layout.addView(column, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    private void unbindParts(ViewHolder holder) {
        if (holder.logoHolder != null) logo.onUnbindViewHolder(holder.logoHolder);
        if (holder.detailsHolder != null) details.onUnbindViewHolder(holder.detailsHolder);
        holder.logoHolder = null;
        holder.detailsHolder = null;
        holder.layout.removeAllViews();
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        ViewHolder holder = (ViewHolder) viewHolder;
        if (holder.row == null) return;
        holder.row.observers.remove(holder.observer);
        if (holder.row.getActionsAdapter() != null) holder.row.getActionsAdapter().unregisterObserver(holder.observer);
        holder.row = null;
        unbindParts(holder);
    }
}
