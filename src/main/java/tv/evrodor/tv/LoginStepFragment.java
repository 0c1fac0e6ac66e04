/*
 * Guided sign-in step with two editable numeric fields, login (id 1) and password (id 2), a
 * no-subscription entry (id 3) and one submit button (id -4). Both fields are pre-filled from the
 * stored credentials when those are numeric. Each edit checks both fields again and enables submit
 * only when both hold digits. Submitting pushes a LoginProgressFragment with the typed values, and
 * the no-subscription entry opens SubscriptionFragment if billing is available.
 */
package tv.evrodor.tv;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;

import tv.kartina.mobile.israel.R;
import tv.evrodor.KartinaApp;
import tv.evrodor.entities.login.Account;

public final class LoginStepFragment extends AccountThemedFragment {

    @Override
    public final android.support.v17.leanback.widget.GuidanceStylist.Guidance onCreateGuidance() {
        return new android.support.v17.leanback.widget.GuidanceStylist.Guidance(getString(R.string.pref_title_screen_signin), getString
                (R.string.pref_title_login_description), "", null);
    }

    @Override
    public final long onGuidedActionEditedAndProceed(android.support.v17.leanback.widget.GuidedAction action) {
        // Validity is judged on the text captured before the prompt is written back, so the prompt
        // string itself is never tested for this field.
        if (action.getId() == 1) {

            CharSequence newEditText = action.getDescription();
            action.setDescription(isNumeric(newEditText) ? newEditText : getString(R.string.enter_login));

            boolean usernameIsValid = isNumeric(newEditText);
            boolean passwordIsValid = isNumeric(findActionById(2L).getDescription());
            updateSubmitAction(usernameIsValid && passwordIsValid);

            // The returned id chooses what gets focus next: when both fields are valid it is -4,
            // the submit button's id. For example, login 1234 with an empty password disables
            // submit and returns -2.
            return (usernameIsValid && passwordIsValid) ? -4 : -2;

        } else if (action.getId() == 2) {

            CharSequence newEditText = action.getDescription();
            action.setDescription(isNumeric(newEditText) ? newEditText : getString(R.string.enter_password));

            boolean usernameIsValid = isNumeric(findActionById(1L).getDescription());
            boolean passwordIsValid = isNumeric(newEditText);
            updateSubmitAction(usernameIsValid && passwordIsValid);

            return (usernameIsValid && passwordIsValid) ? -4 : -3;
        } else {
            return -3;
        }
    }

    @Override
    public final void onCreateActions(List<android.support.v17.leanback.widget.GuidedAction> actions) {

        // Values are read from the keys login and pass; a missing or non-numeric value leaves its
        // field empty instead of pre-filling it.
        HashMap<String, String> data = Account.getLoginAndPass();
        String login = data.get("login");
        String password = data.get("pass");

        actions.add(new android.support.v17.leanback.widget.GuidedAction.Builder(getActivity())
                .id(1L)
                .title(getString(R.string.pref_title_username))
                .description(isNumeric(login) ? login : "")
                .descriptionEditable(true)
                .descriptionInputType(InputType.TYPE_CLASS_NUMBER)
                .build());

        // The password variation masks the digits while keeping the numeric input type.
        actions.add(new android.support.v17.leanback.widget.GuidedAction.Builder(getActivity())
                .id(2L)
                .title(getString(R.string.pref_title_password))
                .description(isNumeric(password) ? password : "")
                .descriptionEditable(true)
                .descriptionInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD)
                .build());

        // Action 3 has no editable description; its click is handled in onGuidedActionClicked.
        actions.add(new android.support.v17.leanback.widget.GuidedAction.Builder(getActivity())
                .id(3L)
                .title(getString(R.string.no_subscription))
                .build());

    }

    /**
     * Adds the submit action, created disabled and then enabled by updateAction when both fields are numeric.
     */
    @Override
    public final void onCreateButtonActions(List<android.support.v17.leanback.widget.GuidedAction> actions) {
        android.support.v17.leanback.widget.GuidedAction action = new android.support.v17.leanback.widget.GuidedAction.Builder(getActivity())
                .clickAction(-4L)
                .title(getString(R.string.enter))
                .enabled(false)
                .build();

        actions.add(action);

        // Reads fields 1 and 2, so it relies on the actions from onCreateActions already being
        // registered; numeric stored credentials therefore start with submit enabled.
        updateAction(action, isNumeric(findActionById(1L).getDescription())
                && isNumeric(findActionById(2L).getDescription()));
    }

    @Override
    public final void onGuidedActionClicked(android.support.v17.leanback.widget.GuidedAction action) {
        // -4 is the id given by clickAction in onCreateButtonActions; the field texts are read at
        // click time, and the button is enabled only while both are numeric.
        if (action.getId() == -4) {

            LoginProgressFragment progressStep = new LoginProgressFragment();
            Bundle args = new Bundle();
            // The flag and both typed values reach LoginProgressFragment only through its
            // arguments bundle.
            args.putBoolean("new_login", true);
            args.putString("login", findActionById(1L).getDescription().toString());
            args.putString("pass", findActionById(2L).getDescription().toString());
            progressStep.setArguments(args);
            add(getFragmentManager(), progressStep);

        } else if (action.getId() == 3) {
            // Without the in-app billing service, a toast is shown and no subscription screen
            // opens.
            if (!com.anjlab.android.iab.v3.BillingProcessor.isIabServiceAvailable(getActivity())) {
                KartinaApp.showToast(getString(R.string.billing_not_available));
                return;
            }
            SubscriptionFragment subscriptionFragment = new SubscriptionFragment();
            add(getFragmentManager(), subscriptionFragment);

        }
    }

    private void updateAction(android.support.v17.leanback.widget.GuidedAction action, boolean enable) {
        action.setEnabled(enable);
        // Setting enabled alone does not redraw the button; notifying its position in the button
        // list refreshes it.
        notifyButtonActionChanged(findButtonActionPositionById(-4L));
    }

    /**
     * The submit action is enabled only while both fields are numeric.
     */
    private void updateSubmitAction(boolean enable) {
        android.support.v17.leanback.widget.GuidedAction submitAction = findButtonActionById(-4L);
        updateAction(submitAction, enable);
    }

    private static boolean isNumeric(CharSequence str) {
        // Null and empty text are rejected before the digit check, because isDigitsOnly on its own
        // accepts an empty string. For example, "0042" passes, while "" and "12a" fail.
        return !TextUtils.isEmpty(str) && TextUtils.isDigitsOnly(str);
    }
}
