/*
 * Runs the login screen: it reads the username and password, checks them locally and for
 * connectivity, then starts a LoginTask and reports the outcome to a LoginFragmentListener.
 * Registration, password recovery and username recovery open as child fragments stacked over the
 * login frame. Their success and failure callbacks come back here: success shows a confirmation
 * dialog and pops the child, while failure is only passed on. Hint and error messages use
 * BasicDialogFragment instances whose OK clicks return through buttonPositiveClick. The
 * isOnTopOfStack flag, the child back stack and the title sent through fragmentOpened change
 * together, and every outcome reaches mListener even when no dialog can be shown.
 */
package de.renmeno.accountlibrary.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import de.renmeno.accountlibrary.R;
import de.renmeno.accountlibrary.apis.IdentityApi.Models.LoginModel;
import de.renmeno.accountlibrary.apis.IdentityApi.Models.TokenModel;
import de.renmeno.accountlibrary.tasks.LoginTask;
import de.renmeno.tourset.utils.ConnectivityHelper;

public class LoginFragment extends Fragment implements View.OnClickListener, TextView.OnEditorActionListener, View.OnFocusChangeListener, BasicDialogFragment.BasicPopupButtonListener, LoginTask.LoginTaskListener, RegistrationFragment.RegistrationFragmentListener, PasswordForgottenFragment.RecoverPasswordFragmentListener, UsernameForgottenFragment.ForgotUsernameFragmentListener {

    /**
     * SUCCESS_DIALOG_FRAGMENT_KEY is the tag the success dialog is shown under in the child
     * fragment manager.
     */
    private final String
            SUCCESS_DIALOG_FRAGMENT_KEY = "SuccessDialogFragmanetKey",
            WEBTREKK_MODULE = "login";

    public static final String TAG = LoginFragment.class.getSimpleName();

    /**
     * These values are stored as view tags in onCreateView and matched in onClick, so each one
     * must stay distinct. The gaps between them do not affect dispatch.
     */
    private static final int
            BUTTON_LOGIN = 0,
            BUTTON_REGISTER = 1,
            BUTTON_PASSWORD_FORGOTTEN = 2,
            BUTTON_USERNAME_FORGOTTEN = 3,

    BUTTON_USERNAME_INFO = 10,
            BUTTON_PASSWORD_INFO = 11,
            BUTTON_USERNAME_CLEAR = 20;

    /**
     * This is the title reported through fragmentOpened; onCreateView replaces the default with a
     * string resource.
     */
    private String name = "Login";

    private Context mContext;

    private Button loginButton, registrationButton, passwordForgottenButton, usernameForgottenButton;
    private EditText usernameEditText, passwordEditText;
    private ImageButton usernameClearButton, usernameInformationButton, passwordInformationButton;

    /**
     * The task is kept so that runLoginTask can refuse to start a second login while one is still
     * running.
     */
    private LoginTask loginTask;

    /**
     * Only the most recently shown hint dialog is held here, and buttonPositiveClick matches
     * clicked dialogs against these references.
     */
    private BasicDialogFragment informationDialogFragment, successDialogFragment;

    /**
     * Filled by isLoginLocallyValid and read by runLoginTask as the message of the hint dialog
     * when the check fails.
     */
    private String errorBody;

    /**
     * True while no child fragment covers the login form. Adding a child clears it, and
     * popTopFragment sets it again.
     */
    private boolean isOnTopOfStack;

    private LoginFragmentListener mListener;

    /**
     * Receives this screen's results together with those of its child fragments, which this
     * fragment forwards unchanged.
     */
    public interface LoginFragmentListener {
        void fragmentOpened(String name);

        void taskStarted();

        void loginSuccessful(TokenModel model);

        void loginFailed(String errorMessage);

        void registrationSuccessful();

        void registrationFailed(String errorMessage);

        void recoverPasswordSuccessful();

        void recoverPasswordFailed(String errorMessage);

        void forgotUsernameSuccessful();

        void forgotUsernameFailed(String errorMessage);
    }

    public static LoginFragment newInstance()
    {
        return new LoginFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_login, container, false);

        // Each clickable view carries one of the BUTTON_ constants as its tag, and onClick
        // switches on that tag.
        usernameClearButton = (ImageButton) root.findViewById(R.id.login_fragment_button_username_clear);
        usernameClearButton.setTag(BUTTON_USERNAME_CLEAR);
        usernameClearButton.setOnClickListener(this);

        usernameInformationButton = (ImageButton) root.findViewById(R.id.login_fragment_button_username_information);
        usernameInformationButton.setTag(BUTTON_USERNAME_INFO);
        usernameInformationButton.setOnClickListener(this);

        passwordInformationButton = (ImageButton) root.findViewById(R.id.login_fragment_button_password_information);
        passwordInformationButton.setTag(BUTTON_PASSWORD_INFO);
        passwordInformationButton.setOnClickListener(this);

        loginButton = (Button) root.findViewById(R.id.login_fragment_button_login);
        loginButton.setTag(BUTTON_LOGIN);
        loginButton.setOnClickListener(this);

        passwordForgottenButton = (Button)  root.findViewById(R.id.login_fragment_button_forgot_password);
        passwordForgottenButton.setTag(BUTTON_PASSWORD_FORGOTTEN);
        passwordForgottenButton.setOnClickListener(this);

        usernameForgottenButton = (Button)  root.findViewById(R.id.login_fragment_button_forgot_username);
        usernameForgottenButton.setTag(BUTTON_USERNAME_FORGOTTEN);
        usernameForgottenButton.setOnClickListener(this);

        registrationButton = (Button) root.findViewById(R.id.login_fragment_button_register);
        registrationButton.setTag(BUTTON_REGISTER);
        registrationButton.setOnClickListener(this);

        passwordEditText = (EditText) root.findViewById(R.id.login_fragment_edittext_password);
        // Pressing Done on the keyboard in this field starts a login through onEditorAction, and
        // gaining focus clears the field through onFocusChange.
        passwordEditText.setOnEditorActionListener(this);
        passwordEditText.setOnFocusChangeListener(this);
        passwordEditText.setTypeface(Typeface.DEFAULT);
        // The transformation masks the typed characters in the password field.
        passwordEditText.setTransformationMethod(new PasswordTransformationMethod());

        usernameEditText = (EditText) root.findViewById(R.id.login_fragment_edittext_username);
        // Returning false from onCreateActionMode stops the text selection action mode from
        // starting, so no copy or paste bar opens for the username field.
        usernameEditText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });

        // The resource title is loaded here and sent through fragmentOpened in onActivityCreated
        // and again after each pop.
        name = getResources().getString(R.string.login_activity_title);

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // mListener is set through setLoginFragmentListener; a fragment restored with its turned
        // screen takes that screen. mContext is assigned here, and runLoginTask relies on it.
        if (mListener == null) {
            mListener = (LoginFragmentListener) getActivity();
        }
        mListener.fragmentOpened(name);

        mContext = getActivity();

        isOnTopOfStack = true;
    }

    public boolean isOnTopOfStack() {
        return isOnTopOfStack;
    }

    /**
     * Pops the topmost child fragment, marks the login form as top again and re-reports the login
     * title so the host shows it once more.
     */
    public void popTopFragment() {
        isOnTopOfStack = true;

        getChildFragmentManager().popBackStack();
        mListener.fragmentOpened(name);
    }

    @Override
    public void onClick(View v) {
        // The Integer tag set in onCreateView is unboxed here to choose the action.
        int tag = (int) v.getTag();

        switch (tag) {
            case BUTTON_LOGIN:
                runLoginTask();
                break;

            case BUTTON_REGISTER:
                // The child is added over the login frame rather than replacing the form, and it
                // goes on the back stack so popTopFragment can remove it and reveal the form
                // beneath.
                isOnTopOfStack = false;

                RegistrationFragment registrationFragment = RegistrationFragment.newInstance();
                registrationFragment.setRegistrationFragmentListener(this);
                getChildFragmentManager()
                        .beginTransaction()
                        .add(R.id.login_fragment_frame, registrationFragment, RegistrationFragment.TAG)
                        .addToBackStack(null)
                        .commit();
                break;

            case BUTTON_PASSWORD_FORGOTTEN:
                isOnTopOfStack = false;

                PasswordForgottenFragment passwordForgottenFragment = PasswordForgottenFragment.newInstance();
                passwordForgottenFragment.setRecoverPasswordFragmentListener(this);
                getChildFragmentManager()
                        .beginTransaction()
                        .add(R.id.login_fragment_frame, passwordForgottenFragment, PasswordForgottenFragment.TAG)
                        .addToBackStack(null)
                        .commit();
                break;

            case BUTTON_USERNAME_FORGOTTEN:
                isOnTopOfStack = false;

                UsernameForgottenFragment usernameForgottenFragment = UsernameForgottenFragment.newInstance();
                usernameForgottenFragment.setForgotUsernameFragmentListener(this);
                getChildFragmentManager()
                        .beginTransaction()
                        .add(R.id.login_fragment_frame, usernameForgottenFragment, UsernameForgottenFragment.TAG)
                        .addToBackStack(null)
                        .commit();
                break;

            case BUTTON_PASSWORD_INFO:
                // Hint dialogs use a single OK button, and their clicks come back to
                // buttonPositiveClick through the listener set below.
                informationDialogFragment = BasicDialogFragment.getInstance(getString(R.string.popup_tip_title),
                                                                            getString(R.string.login_activity_textview_password_information_dialog_message),
                                                                            getString(R.string.ok));
                informationDialogFragment.setBasicPopupButtonListener(this);
                informationDialogFragment.show(getChildFragmentManager(), "passwordInformationDialogFragment");
                break;

            case BUTTON_USERNAME_INFO:
                informationDialogFragment = BasicDialogFragment.getInstance(getString(R.string.popup_tip_title),
                                                                            getString(R.string.login_activity_textview_username_information_dialog_message),
                                                                            getString(R.string.ok));
                informationDialogFragment.setBasicPopupButtonListener(this);
                informationDialogFragment.show(getChildFragmentManager(), "informationDialogFragment");
                break;

            case BUTTON_USERNAME_CLEAR:
                usernameEditText.setText("");
                break;

        }
    }

    @Override
    public boolean onEditorAction(TextView v, int id, KeyEvent event) {
        boolean handled = false;
        // Only the Done action is consumed; any other action returns false so the system handles
        // it as usual.
        if (id == EditorInfo.IME_ACTION_DONE) {
            // The button stays disabled for a keyboard-started login. Its end, or a check that
            // stops it, enables it again.
            loginButton.setEnabled(false);
            runLoginTask();
            handled = true;
        }

        return handled;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Every time the password field gains focus, whatever was typed there is wiped, so the
        // user re-enters the password.
        if(hasFocus){
            passwordEditText.setText("");
        }
    }

    @Override
    public void buttonPositiveClick(DialogInterface dialog) {
        // The dialog passed in is compared with each held fragment's dialog, so only the dialog
        // that was actually clicked is dismissed.
        if (informationDialogFragment != null && informationDialogFragment.isVisible() && dialog.equals(informationDialogFragment.getDialog())) {
            informationDialogFragment.dismiss();
        }

        // The success dialog cannot be cancelled, so this OK click is the only way it closes. The
        // flow that showed it has already reported its success to the listener.
        if (successDialogFragment != null && dialog.equals(successDialogFragment.getDialog())) {
            successDialogFragment.dismiss();
        }
    }

    @Override
    public void registrationSuccessful() {
        // The success dialog belongs to this fragment's child manager, not to the child fragment
        // being popped, so it stays visible after the pop.
        // A screen left while the task ran shows no dialog; the listener still hears of it.
        if (isAdded()) {
            showSuccessDialog(getString(R.string.registration_activity_success_dialog_message));
            popTopFragment();
        }
        mListener.registrationSuccessful();
    }

    @Override
    public void registrationFailed(String errorBody) {
        // A failure is only passed on, and the registration child fragment stays open.
        mListener.registrationFailed(errorBody);
    }

    @Override
    public void recoverPasswordSuccessful() {
        // A screen left while the task ran shows no dialog; the listener still hears of it.
        if (isAdded()) {
            showSuccessDialog(getString(R.string.password_forgotten_activity_success_dialog_message));
            popTopFragment();
        }
        mListener.recoverPasswordSuccessful();
    }

    @Override
    public void recoverPasswordFailed(String errorBody) {
        mListener.recoverPasswordFailed(errorBody);
    }

    @Override
    public void forgotUsernameSuccessful() {
        // A screen left while the task ran shows no dialog; the listener still hears of it.
        if (isAdded()) {
            showSuccessDialog(getString(R.string.username_forgotten_success_dialog_message));
            popTopFragment();
        }
        mListener.forgotUsernameSuccessful();
    }

    @Override
    public void forgotUsernameFailed(String errorBody) {
        mListener.forgotUsernameFailed(errorBody);
    }

    private void runLoginTask() {
        // Checks run in a fixed order: local input first, then connectivity, then one task at a
        // time. Each failed check shows a hint and re-enables the login button that the keyboard
        // path disabled.
        if (!isLoginLocallyValid()) {
            informationDialogFragment = BasicDialogFragment.getInstance(getString(R.string.popup_tip_title), errorBody, getString(R.string.ok));
            informationDialogFragment.setBasicPopupButtonListener(this);
            informationDialogFragment.show(getChildFragmentManager(), "loginErrorDialogFragment");
            loginButton.setEnabled(true);
            return;
        }

        // Connectivity is checked with the application context obtained from mContext.
        if (!ConnectivityHelper.hasInternetConnection(mContext.getApplicationContext())) {
            informationDialogFragment = BasicDialogFragment.getInstance(getString(R.string.popup_tip_title), getString(R.string.popup_no_internet_message), getString(R.string.ok));
            informationDialogFragment.setBasicPopupButtonListener(this);
            informationDialogFragment.show(getChildFragmentManager(), BasicDialogFragment.TAG);
            loginButton.setEnabled(true);
            return;
        }

        // A new task is created only when none exists or the last one is not running, so a click
        // during a login is ignored. A fresh instance is needed because an AsyncTask can be
        // executed only once.
        if (loginTask == null || loginTask.getStatus() != AsyncTask.Status.RUNNING) {
            loginTask = new LoginTask(mContext);
            loginTask.setLoginTaskListener(this);

            LoginModel loginmodel = new LoginModel();
            // Both fields are trimmed, so leading or trailing spaces in a password are never sent.
            loginmodel.setUsername(usernameEditText.getText().toString().trim());
            loginmodel.setPassword(passwordEditText.getText().toString().trim());

            // From Honeycomb on, the thread pool executor lets this task run alongside other
            // AsyncTasks instead of queuing behind them on the default serial executor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                loginTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, loginmodel);
            } else {
                loginTask.execute(loginmodel);
            }
        }
    }

    /**
     * Child fragments call this to pass their own titles on to the host.
     */
    @Override
    public void fragmentOpened(String title) {
        mListener.fragmentOpened(title);
    }

    @Override
    public void taskStarted() {
        mListener.taskStarted();
    }

    @Override
    public void loginTaskSuccessful(TokenModel tokenModel) {
        // The button is re-enabled on both outcomes, because the keyboard path disabled it before
        // the task started.
        loginButton.setEnabled(true);
        mListener.loginSuccessful(tokenModel);
    }

    @Override
    public void loginTaskFailed(String errorBody) {
        loginButton.setEnabled(true);
        mListener.loginFailed(errorBody);
        // A screen left while the task ran (back pressed, or the screen gone) shows no dialog.
        if (!isAdded()) {
            return;
        }

        informationDialogFragment = BasicDialogFragment.getInstance(getString(R.string.popup_tip_title), errorBody, getString(R.string.ok));
        informationDialogFragment.setBasicPopupButtonListener(this);
        informationDialogFragment.show(getChildFragmentManager(), BasicDialogFragment.TAG);
    }

    private boolean isLoginLocallyValid() {
        String username = usernameEditText.getText().toString().trim();

        // errorBody is reset on every call so that messages from an earlier attempt do not pile
        // up.
        errorBody = "";
        boolean isLoginLocallyValid = true;

        // The username is checked first, and the password check runs only when the username
        // passed, so errorBody holds at most one message. For example, with both fields empty it
        // holds only the username message followed by a newline.
        if (username == null || username.isEmpty()) {
            isLoginLocallyValid = false;
            errorBody += getString(R.string.login_activity_login_error_username_dialog_message) + "\n";
        }

        if (isLoginLocallyValid && (passwordEditText.getText() == null || passwordEditText.getText().toString().trim().isEmpty())) {
            isLoginLocallyValid = false;
            errorBody += getString(R.string.login_activity_login_error_password_dialog_message) + "\n";
        }

        return isLoginLocallyValid;
    }

    /**
     * The success dialog goes to this fragment's child manager under SUCCESS_DIALOG_FRAGMENT_KEY,
     * and the held reference lets buttonPositiveClick recognise its OK click.
     */
    private void showSuccessDialog(String successMessage) {
        successDialogFragment = BasicDialogFragment.getInstance(getResources().getString(R.string.popup_confirmation),
                successMessage,
                getResources().getString(R.string.ok));
        successDialogFragment.setBasicPopupButtonListener(this);
        successDialogFragment.setCancelable(false);
        successDialogFragment.show(getChildFragmentManager(), SUCCESS_DIALOG_FRAGMENT_KEY);
    }

    /**
     * Call this before the fragment is attached so the given listener is used instead of the
     * activity.
     */
    public void setLoginFragmentListener(LoginFragmentListener listener) {
        mListener = listener;
    }
}
