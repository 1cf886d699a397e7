/*
 * Lets the user ask for a password reset by email address or by a numeric identifier. onCreate
 * wires the send button, the info button and the Enter key to onClick. onClick checks connectivity
 * and the input, then either starts RecoverPasswordAsyncTask or shows an error dialog. The task
 * shows the activity indicator, calls the web service off the UI thread and reports the outcome in
 * a dialog. Every dialog is stored in passwordForgottenDialog, and buttonPositiveClick uses that
 * field to dismiss the current one.
 */
package de.renmeno.tourset.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;

import de.renmeno.tourset.R;
import de.renmeno.tourset.customviews.CustomFontButton;
import de.renmeno.tourset.customviews.CustomFontEditText;
import de.renmeno.tourset.fragments.BasicDialogFragment;
import de.renmeno.tourset.interfaces.BasicPopupButtonListener;
import de.renmeno.tourset.utils.ActivityIndicator;
import de.renmeno.tourset.utils.ConnectivityHelper;
import de.renmeno.accountlibrary.utils.RegularExpressionHelper;
import de.renmeno.tourset.webservices.PasswordForgottenWebServiceClient;

public class PasswordForgottenActivity extends ADACActivity implements View.OnKeyListener, View.OnClickListener, BasicPopupButtonListener{

    /**
     * Shown during the web request and dismissed in onPostExecute.
     */
    private ActivityIndicator activityIndicator;
    private CustomFontEditText editEmail;
    /**
     * Holds this activity, so the inner task can resolve strings through it.
     */
    private Context context;
    /**
     * Only the most recent dialog is kept; each new dialog overwrites the field.
     */
    private BasicDialogFragment passwordForgottenDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_password_forgotten);
        setTitle(R.string.password_forgotten_activity_title);

        activityIndicator = new ActivityIndicator(this);
        context = this;
        editEmail = (CustomFontEditText)findViewById(R.id.editText_password_forgotten_email);
        editEmail.setOnKeyListener(this);

        ImageButton infoButton = (ImageButton)findViewById(R.id.password_forgotten_activity_email_information);
        infoButton.setOnClickListener(this);
        CustomFontButton sendButton = (CustomFontButton)findViewById(R.id.button_password_forgotten);
        sendButton.setOnClickListener(this);

        super.hideRightButton();
    }

    /**
     * Reacts only to the Enter key going down, so one press triggers one send, not two. It returns
     * false, so the key event still gets its normal handling.
     */
    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        //Simulate click when 'Done' button is tapped
        if(keyEvent != null){
            if ((keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) && (keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
                // Reuses the send button's click path, so the Enter key gets the same connectivity
                // and input checks.
                onClick(findViewById(R.id.button_password_forgotten));
                InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
        return false;
    }

    @Override
    public void onClick(View view) {

        if (view == null){
            return;
        }

        int viewId = view.getId();

        switch (viewId) {
            case R.id.button_password_forgotten:

                if (ConnectivityHelper.hasInternetConnection(getApplicationContext())) {

                    // Surrounding whitespace is trimmed before validation and before sending.
                    String email = editEmail.getText().toString().trim();

                    boolean emailValid = false;
                    // Input containing "@" is checked as an email. Other input is accepted only if
                    // it is numeric and 2 to 9 characters long. For example, " 12345 " trims to
                    // "12345", which has length 5 and is numeric, so it is valid. "7" is too short
                    // and leads to the invalid-email dialog.
                    if (email.contains("@")){
                        emailValid = RegularExpressionHelper.isValidEmail(email);
                    }
                    else if (email.length() >= 2 && email.length() <= 9) {
                        if (RegularExpressionHelper.isNumeric(email)) {
                            emailValid = true;
                        }
                    }

                    if (emailValid) {
                        new RecoverPasswordAsyncTask().execute(email);
                    }
                    else{
                        passwordForgottenDialog = BasicDialogFragment.getInstance(context.getString(R.string.popup_invalid_email_title), context.getString(R.string.popup_invalid_email_message), context.getString(R.string.popup_ok));
                        passwordForgottenDialog.show(getSupportFragmentManager(), "dialogIncorrectEmail");
                        passwordForgottenDialog.setBasicPopupButtonListener(this);
                    }

                } else {
                    passwordForgottenDialog = BasicDialogFragment.getInstance(getString(R.string.popup_no_internet_title), getString(R.string.popup_no_internet_message), getString(R.string.popup_ok));
                    passwordForgottenDialog.show(getSupportFragmentManager(), "dialogNoInternet");
                    passwordForgottenDialog.setBasicPopupButtonListener(this);
                }

                break;

            case R.id.password_forgotten_activity_email_information:
                passwordForgottenDialog = BasicDialogFragment.getInstance(getString(R.string.password_forgotten_activity_email_information_dialog_title), getString(R.string.password_forgotten_activity_email_information_dialog_message), getString(R.string.login_activity_login_error_dialog_ok));
                passwordForgottenDialog.setBasicPopupButtonListener(this);
                passwordForgottenDialog.show(getSupportFragmentManager(), "passwordForgottenDialog");
            break;

            default:
                break;
        }

    }

    /**
     * Dismisses only if the clicked dialog is the one stored most recently in
     * passwordForgottenDialog.
     */
    @Override
    public void buttonPositiveClick(DialogInterface dialogInterface) {

        if (passwordForgottenDialog != null){
            if (dialogInterface.equals(passwordForgottenDialog.getDialog())){
                passwordForgottenDialog.dismiss();
            }
        }

    }

    /**
     * onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker thread,
     * so the indicator and dialogs are touched only on the UI thread.
     */
    private class RecoverPasswordAsyncTask extends AsyncTask<String, Void, Boolean> {

        private String email;

        @Override
        protected void onPreExecute() {
            activityIndicator.show();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            email = params[0];
            PasswordForgottenWebServiceClient passwordForgottenWebServiceClient = new PasswordForgottenWebServiceClient();
            // The Boolean returned here decides which dialog onPostExecute shows.
            return passwordForgottenWebServiceClient.recoverPassword(email);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            activityIndicator.dismiss();

            // True leads to the email-sent dialog. False leads to the unknown-email dialog.
            if (result) {
                passwordForgottenDialog = BasicDialogFragment.getInstance(context.getString(R.string.popup_email_sent_title), context.getString(R.string.popup_email_sent_message), context.getString(R.string.popup_ok));
                passwordForgottenDialog.show(getSupportFragmentManager(), "dialogUnknownEmail");
                passwordForgottenDialog.setBasicPopupButtonListener(PasswordForgottenActivity.this);
            } else {
                passwordForgottenDialog = BasicDialogFragment.getInstance(context.getString(R.string.popup_unknown_email_title), context.getString(R.string.popup_unknown_email_message), context.getString(R.string.popup_ok));
                passwordForgottenDialog.show(getSupportFragmentManager(), "dialogUnknownEmail");
                passwordForgottenDialog.setBasicPopupButtonListener(PasswordForgottenActivity.this);
            }
        }
    }

}
