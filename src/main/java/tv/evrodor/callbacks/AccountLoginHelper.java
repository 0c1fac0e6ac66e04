package tv.evrodor.callbacks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.support.design.widget.TextInputEditText;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.Map;

import tv.kartina.mobile.israel.R;
import tv.evrodor.KartinaApp;
import tv.evrodor.activity.AccountActivity;
import tv.evrodor.activity.MainActivity;
import tv.evrodor.config.AppEvent;
import tv.evrodor.config.AppHelper;
import tv.evrodor.config.Section;
import tv.evrodor.entities.login.Account;
import tv.evrodor.request.KartinaTvRequest;
import tv.evrodor.tv.MainTVActivity;

/**
 * Helper that drives the login pages and buttons of the account activity.
 */
public final class AccountLoginHelper {
    /**
     * Pager pages used here: 1 is the existing-account form, 0 is the entrance question.
     */
    final AccountActivity activity;
    final ViewPager viewPager;
    ViewSwitcher switcher;
    CheckBox rememberMeCheck;
    TextInputEditText usernameText, passwordText;
    /**
     * Holds the delayed auto-login runnable; cancelPendingCallbacks empties it.
     */
    private final Handler handler;

    /**
     * Hide the soft keyboard attached to the given field.
     */
    static void hideKeyboard(AccountLoginHelper helper, EditText text) {
        // A null manager is tolerated, in which case the keyboard stays as it is.
        InputMethodManager inputManager = (InputMethodManager) helper.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            inputManager.hideSoftInputFromWindow(text.getWindowToken(), 0);
        }
    }

    /**
     * Switch from the progress spinner back to the login button if the spinner is shown.
     */
    static void showLoginButton(AccountLoginHelper helper) {
        // Only switches when the spinner is showing, so repeated calls never toggle back to the
        // spinner.
        if (helper.switcher != null && helper.switcher.getCurrentView().getId() == R.id.progress) {
            helper.switcher.showNext();
        }
    }

    /**
     * Constructor
     */
    public AccountLoginHelper(AccountActivity activity, ViewPager viewPager) {
        this.activity = activity;
        handler = new Handler();
        this.viewPager = viewPager;

        SharedPreferences pref = KartinaApp.getPreferences();

        // Flags are checked in order: logout, then entrance, then auto-login; the first match
        // wins.
        if (pref.getBoolean(activity.getString(R.string.logout_key), false)) {
            // after logout - show existing account form
            this.viewPager.setCurrentItem(1, true);
            activity.setFromEntrance(false);

            // Clearing the flags stops the same page from being forced again on the next launch.
            clearAutoLoginFlags(activity);

        } else if (pref.getBoolean(activity.getString(R.string.entrance_key), false)) {
            // Entrance flag set: open the entrance question page.
            this.viewPager.setCurrentItem(0, true);
            activity.setFromEntrance(true);

            clearAutoLoginFlags(activity);

        } else if (!pref.getBoolean(activity.getString(R.string.auto_in_key), false)) {
            // auto login disabled, show existing account form
            this.viewPager.setCurrentItem(1, true);
            activity.setFromEntrance(false);

            clearAutoLoginFlags(activity);

        } else {
            // try to login with saved credentials; the runnable fires after 1 s
            KartinaTvRequest<Account> login = new KartinaTvRequest<>(
                    AppHelper.loginUrl(), Account.class,
                    Account.getLoginParams(true), new LoginSuccessListener(this),
                    new LoginErrorListener(this));
            KartinaApp.getInstance().enqueueRequest(login, "login");
            // Runs 1000 ms later, independent of whether the login request has answered by then.
            handler.postDelayed(new AutoLoginProgressRunnable(this), 1000);
        }
    }

    /**
     * Set up the entrance question and its answer buttons.
     */
    public void setupEntranceButtons() {
        ((TextView) activity.findViewById(R.id.question))
                .setText(activity.getString(R.string.entrance_question, " Israel"));
        // Positive answer moves the pager to the form, page 1.
        activity.findViewById(R.id.positive_fab).setOnClickListener(new PositiveFabClickListener(this));
        activity.findViewById(R.id.negative_fab).setOnClickListener(new IntroClickListener(this));
    }

    /**
     * Set up fields and button behaviour of existing acc login form.
     */
    public void setupExistingAccountForm() {
        // set fields
        usernameText = (TextInputEditText) activity.findViewById(R.id.existing_acc_username_text);
        passwordText = (TextInputEditText) activity.findViewById(R.id.existing_acc_pass_text);
        // The password field accepts digits only and shows them masked.
        passwordText.setInputType(InputType.TYPE_CLASS_NUMBER);
        passwordText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        rememberMeCheck = (CheckBox) activity.findViewById(R.id.remember_me_check);

        // Clicks on the "remember me" row are routed through a listener that holds this helper.
        activity.findViewById(R.id.remember_me).setOnClickListener(new ProxyClickListener(this));

        // set up view switcher
        switcher = (ViewSwitcher) activity.findViewById(R.id.switcher);
        Animation inAnim = AnimationUtils.loadAnimation(activity, android.R.anim.fade_in);
        Animation outAnim = AnimationUtils.loadAnimation(activity, android.R.anim.fade_out);
        switcher.setInAnimation(inAnim);
        switcher.setOutAnimation(outAnim);

        // add click listener to button
        switcher.getCurrentView().setOnClickListener(new LoginClickListener(this));

        // tint the spinner white
        ContentLoadingProgressBar spinner = (ContentLoadingProgressBar) switcher.getNextView();
        // The drawable may be null, so the tint is applied only when it exists.
        if (spinner.getIndeterminateDrawable() != null) {
            spinner.getIndeterminateDrawable().setColorFilter(
                    activity.getResources().getColor(R.color.white),
                    PorterDuff.Mode.SRC_IN);
        }

        // restore recently used credentials, if present
        SharedPreferences prefs = KartinaApp.getPreferences();
        // Both keys must be present; one without the other leaves the fields empty.
        if (prefs.contains("login") && prefs.contains("pass")) {
            usernameText.setText(prefs.getString("login", ""));
            passwordText.setText(prefs.getString("pass", ""));
        }
    }

    /**
     * Switch from the login button to the progress spinner if the button is currently shown.
     */
    final void showProgress() {
        // Only switches when the button is showing, so a second call does not return to the
        // button.
        if (switcher != null && switcher.getCurrentView().getId() == R.id.existing_acc_login) {
            switcher.showNext();
        }
    }

    /**
     * Proceed to the main screen.
     */
    public static void startMainActivity(Activity activity) {
        // The main screen is entered with this flag set to true.
        AppHelper.putBoolean("askParentCode", true);
        AppHelper.trackEvent(Section.ACCOUNT, AppEvent.LOGGED);
        activity.startActivity(new Intent(activity, KartinaApp.isTvUi()
                ? MainTVActivity.class : MainActivity.class));
        // Called after the start request, once the next activity has been launched.
        android.support.v4.app.ActivityCompat.finishAffinity(activity);
    }

    /**
     * Try to login to server using given credentials.
     */
    public void loginWithCredentials(Map<String, String> params) {
        // fill fields
        usernameText.setText(params.get("login"));
        passwordText.setText(params.get("pass"));

        // The old session is cleared before the new request is sent.
        Account.clearSession();

        // disable auto login on next launch
        SharedPreferences.Editor editor = KartinaApp.getPreferences().edit();
        // With the key removed, the next launch's auto-login check reads false.
        editor.remove(activity.getString(R.string.auto_in_key));
        editor.apply();

        // show spinner
        showProgress();

        KartinaTvRequest<Account> login = new KartinaTvRequest<>(
                AppHelper.loginUrl(), Account.class, params,
                new LoginResponseListener(this, params),
                new LoginFailureListener(this));
        // Sent under the "login" tag, as the auto-login request is.
        KartinaApp.getInstance().enqueueRequest(login, "login");
    }

    /**
     * Clear logout/entrance flags in shared prefs.
     */
    public static void clearAutoLoginFlags(Activity activity) {
        // Only logout and entrance are reset; the auto-login key is untouched.
        SharedPreferences.Editor editor = KartinaApp.getPreferences().edit();
        editor.putBoolean(activity.getString(R.string.logout_key), false);
        editor.putBoolean(activity.getString(R.string.entrance_key), false);
        editor.apply();
    }

    /**
     * Remove all pending handler callbacks.
     */
    public void cancelPendingCallbacks() {
        // A null token removes every pending callback, including the delayed auto-login one.
        handler.removeCallbacksAndMessages(null);
    }
}
