// Stand-in for leanback's FullWidthDetailsOverviewRowPresenter (not served): lays the overview row out as the
// logo (through the logo presenter), the description (through the details presenter) and the row's actions
// as buttons that call the OnActionClickedListener; a change of the row's image or actions lays it out again.
// a(int) setBackgroundColor, b(int) setInitialState, a(helper) setListener, a(boolean)
// setParticipatingEntranceTransition, a(ViewHolder) notifyOnBindLogo; the plain layout has no states,
// transitions or logo animation, so these four change nothing.
package android.support.v17.leanback.widget;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

public class FullWidthDetailsOverviewRowPresenter extends cy {
    private final Presenter details;
    private final Presenter logo;
    private OnActionClickedListener actionListener;
    private int backgroundColor;

    public static class ViewHolder extends cy.b_2 {
        final LinearLayout layout;
        r row;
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

    public final void a(int color) {
        backgroundColor = color;
    }

    public final void b(int initialState) {
    }

    public final void a(FullWidthDetailsOverviewSharedElementHelper helper) {
    }

    public final void a(boolean participating) {
    }

    public final void a(OnActionClickedListener listener) {
        actionListener = listener;
    }

    public final void a(ViewHolder viewHolder) {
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
        holder.row = (r) item;
        holder.observer = () -> holder.layout.post(() -> layOut(holder));
        holder.row.observers.add(holder.observer);
        layOut(holder);
    }

    private void layOut(ViewHolder holder) {
        if (holder.row == null) return;
        unbindParts(holder);
        ObjectAdapter actions = holder.row.c();
        if (actions != null) {
            actions.unregisterObserver(holder.observer);
            actions.registerObserver(holder.observer);
        }
        holder.logoHolder = logo.onCreateViewHolder(holder.layout);
        if (holder.logoHolder instanceof DetailsOverviewLogoPresenter.ViewHolder) {
            ((DetailsOverviewLogoPresenter.ViewHolder) holder.logoHolder).a = this;
            ((DetailsOverviewLogoPresenter.ViewHolder) holder.logoHolder).b = holder;
        }
        logo.onBindViewHolder(holder.logoHolder, holder.row);
        holder.layout.addView(holder.logoHolder.view);
        LinearLayout column = new LinearLayout(holder.layout.getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        holder.detailsHolder = details.onCreateViewHolder(column);
        details.onBindViewHolder(holder.detailsHolder, holder.row.getItem());
        column.addView(holder.detailsHolder.view);
        LinearLayout buttons = new LinearLayout(holder.layout.getContext());
        for (int i = 0; actions != null && i < actions.c(); i++) {
            Action action = (Action) actions.a(i);
            Button button = new Button(holder.layout.getContext());
            button.setText(action.label2 == null ? action.b() : action.b() + "\n" + action.label2);
            button.setCompoundDrawablesWithIntrinsicBounds(action.icon, null, null, null);
            button.setOnClickListener(v -> {
                if (actionListener != null) actionListener.a(action);
            });
            buttons.addView(button);
        }
        column.addView(buttons);
        holder.layout.addView(column, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    private void unbindParts(ViewHolder holder) {
        if (holder.logoHolder != null) logo.a(holder.logoHolder);
        if (holder.detailsHolder != null) details.a(holder.detailsHolder);
        holder.logoHolder = null;
        holder.detailsHolder = null;
        holder.layout.removeAllViews();
    }

    @Override
    public void a(Presenter.ViewHolder viewHolder) {
        ViewHolder holder = (ViewHolder) viewHolder;
        if (holder.row == null) return;
        holder.row.observers.remove(holder.observer);
        if (holder.row.c() != null) holder.row.c().unregisterObserver(holder.observer);
        holder.row = null;
        unbindParts(holder);
    }
}
