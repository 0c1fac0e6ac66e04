// Stand-in for leanback's GuidedStepFragment (not served), on the framework's Fragment: the guidance (title,
// description, breadcrumb, icon) beside the actions, one row each with its title and description (an edit
// field where the description is editable), and the button actions. Clicks go to onGuidedActionClicked, a
// finished edit to onGuidedActionEditedAndProceed, whose answer picks the next focus; the actions stylist
// gives the item layout.
package android.support.v17.leanback.app;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.support.v17.leanback.widget.GuidanceStylist;
import android.support.v17.leanback.widget.GuidedAction;
import android.support.v17.leanback.widget.GuidedActionsStylist;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class GuidedStepFragment extends Fragment {
    private final List<GuidedAction> actions = new ArrayList<>();
    private final List<GuidedAction> buttons = new ArrayList<>();
    private LinearLayout actionsView;
    private LinearLayout buttonsView;
    private Context themed;

    /**
     * Replaces on every call and returns nothing; leanback's addAsRoot returns an int and skips
     * adding when a guided step fragment is already present, as after the activity is recreated.
     */
    public static void addAsRoot(Activity activity, GuidedStepFragment fragment, int id) {
        activity.getFragmentManager().beginTransaction().replace(id, fragment).commit();
    }

    public static void add(FragmentManager fragmentManager, GuidedStepFragment fragment) {
        fragmentManager.beginTransaction().replace(android.R.id.content, fragment)
                .addToBackStack(fragment.getClass().getName()).commit();
    }

    /**
     * Returns 0 here, and onCreateView treats 0 as no theme wrapper; leanback returns -1 for the
     * default and then looks for a guided step theme.
     */
    public int onProvideTheme() {
        return 0;
    }

    /**
     * Returns null here, so no guidance views are drawn; leanback's default returns a Guidance
     * with empty texts and no icon.
     */
    public GuidanceStylist.Guidance onCreateGuidance() {
        return null;
    }

    /**
     * These hooks take only the list; leanback's onCreateActions, onCreateButtonActions and
     * onCreateGuidance also take the saved instance state Bundle.
     */
    public void onCreateActions(List<GuidedAction> actions) {
    }

    public void onCreateButtonActions(List<GuidedAction> actions) {
    }

    public void onGuidedActionClicked(GuidedAction action) {
    }

    public long onGuidedActionEditedAndProceed(GuidedAction action) {
        return -2;
    }

    /**
     * Returns null here, where leanback returns a new GuidedActionsStylist; bind then falls back
     * to a plain LinearLayout item.
     */
    public GuidedActionsStylist onCreateActionsStylist() {
        return null;
    }

    public final GuidedAction findActionById(long id) {
        for (GuidedAction action : actions) if (action.getId() == id) return action;
        return null;
    }

    public final GuidedAction findButtonActionById(long id) {
        int position = findButtonActionPositionById(id);
        return position < 0 ? null : buttons.get(position);
    }

    public final int findButtonActionPositionById(long id) {
        for (int i = 0; i < buttons.size(); i++) if (buttons.get(i).getId() == id) return i;
        return -1;
    }

    public final void notifyButtonActionChanged(int position) {
        if (buttonsView != null) bind(buttonsView, buttons, position);
    }

    public final void notifyActionChanged(int position) {
        if (actionsView != null) bind(actionsView, actions, position);
    }

    public final List<GuidedAction> getActions() {
        return actions;
    }

    public final void popBackStackToGuidedStepFragment(Class<?> fragmentClass, int flags) {
        getFragmentManager().popBackStack(fragmentClass.getName(), flags);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateActions(actions);
        onCreateButtonActions(buttons);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        themed = onProvideTheme() != 0 ? new ContextThemeWrapper(getActivity(), onProvideTheme()) : getActivity();
        LinearLayout root = new LinearLayout(themed);
        TypedValue background = new TypedValue();
        if (themed.getTheme().resolveAttribute(android.R.attr.colorBackground, background, true)) {
            root.setBackgroundColor(background.data);
        }
        LinearLayout guidanceView = new LinearLayout(themed);
        guidanceView.setOrientation(LinearLayout.VERTICAL);
        GuidanceStylist.Guidance guidance = onCreateGuidance();
        if (guidance != null) {
            ImageView icon = new ImageView(themed);
            icon.setImageDrawable(guidance.icon);
            guidanceView.addView(icon);
            for (String text : new String[] {guidance.breadcrumb, guidance.title, guidance.description}) {
                TextView textView = new TextView(themed);
                textView.setText(text);
                guidanceView.addView(textView);
            }
        }
        root.addView(guidanceView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        LinearLayout side = new LinearLayout(themed);
        side.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(themed);
        actionsView = new LinearLayout(themed);
        actionsView.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(actionsView);
        buttonsView = new LinearLayout(themed);
        buttonsView.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < actions.size(); i++) actionsView.addView(new View(themed));
        for (int i = 0; i < buttons.size(); i++) buttonsView.addView(new View(themed));
        for (int i = 0; i < actions.size(); i++) bind(actionsView, actions, i);
        for (int i = 0; i < buttons.size(); i++) bind(buttonsView, buttons, i);
        side.addView(scroll);
        side.addView(buttonsView);
        root.addView(side, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return root;
    }

    @Override
    public void onDestroyView() {
        actionsView = null;
        buttonsView = null;
        super.onDestroyView();
    }

    /** Draws the action at position in its list's view, in the stylist's item layout if it gives one. */
    private void bind(LinearLayout listView, List<GuidedAction> list, int position) {
        GuidedAction action = list.get(position);
        GuidedActionsStylist stylist = onCreateActionsStylist();
        View view = stylist != null && stylist.onProvideItemLayoutId() != 0
                ? LayoutInflater.from(themed).inflate(stylist.onProvideItemLayoutId(), listView, false) : new LinearLayout(themed);
        LinearLayout item = new LinearLayout(themed);
        item.setOrientation(LinearLayout.VERTICAL);
        if (view instanceof ViewGroup) ((ViewGroup) view).addView(item);
        TextView title = new TextView(themed);
        title.setText(action.title);
        item.addView(title);
        if (action.editable) {
            EditText edit = new EditText(themed);
            edit.setSingleLine(true);
            edit.setInputType(action.inputType);
            edit.setText(action.getDescription());
            edit.setEnabled(action.enabled);
            edit.setOnEditorActionListener((v, actionId, event) -> {
                finishEdit(action, v.getText());
                return true;
            });
            item.addView(edit);
        } else if (action.getDescription() != null && action.getDescription().length() > 0) {
            TextView description = new TextView(themed);
            description.setText(action.getDescription());
            item.addView(description);
        }
        view.setEnabled(action.enabled);
        view.setFocusable(!action.infoOnly);
        if (!action.infoOnly && !action.editable) {
            view.setOnClickListener(v -> {
                if (action.enabled) onGuidedActionClicked(action);
            });
        }
        listView.removeViewAt(position);
        listView.addView(view, position);
    }

    /** Keeps the edited text as the description, asks onGuidedActionEditedAndProceed for the next action, moves
     * there. */
    private void finishEdit(GuidedAction action, CharSequence text) {
        action.setDescription(text);
        long next = onGuidedActionEditedAndProceed(action);
        int position = actions.indexOf(action);
        if (actionsView == null) return;
        notifyActionChanged(position);
        View target = null;
        if (next == -2 && position + 1 < actions.size()) {
            target = actionsView.getChildAt(position + 1);
        } else if (findActionById(next) != null) {
            target = actionsView.getChildAt(actions.indexOf(findActionById(next)));
        } else if (findButtonActionPositionById(next) >= 0) {
            target = buttonsView.getChildAt(findButtonActionPositionById(next));
        }
        if (target != null) target.requestFocus();
    }
}
