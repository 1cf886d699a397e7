/*
 * Runs a registration screen that collects a salutation, names, post code, customer number, email
 * and password, checks them locally, and sends them to a registration web service on a background
 * task. A tap on the register button flows through a connectivity check, then checkEntries, then
 * RegistrationTask, whose onPostExecute picks a dialog for the returned WebServiceResult. The
 * chosen salutation is shared state set by the list dialog callback and read at submit time. The
 * two password-clear flags are set by failed checks and consumed by onFocusChange. Closing the
 * success dialog through buttonPositiveClick finishes the activity.
 */
package de.renmeno.tourset.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import de.renmeno.tourset.R;
import de.renmeno.tourset.enums.WebServiceResult;
import de.renmeno.accountlibrary.enums.Salutation;
import de.renmeno.tourset.fragments.BasicDialogFragment;
import de.renmeno.tourset.fragments.BasicDialogListFragment;
import de.renmeno.tourset.interfaces.BasicDialogListFragmentAdapterItem;
import de.renmeno.tourset.interfaces.BasicDialogListFragmentListener;
import de.renmeno.tourset.interfaces.BasicPopupButtonListener;
import de.renmeno.tourset.utils.ActivityIndicator;
import de.renmeno.tourset.utils.ConnectivityHelper;
import de.renmeno.accountlibrary.utils.RegularExpressionHelper;
import de.renmeno.tourset.webservices.RegistrationWebServiceClient;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * One instance acts as the listener for every clickable view, both password fields' focus changes,
 * the OK button of its dialogs and the salutation list, so each callback switches on the view id
 * or on which dialog fired.
 */
public class RegistrationActivity extends ADACActivity implements View.OnClickListener,
        BasicPopupButtonListener, BasicDialogListFragmentListener, View.OnFocusChangeListener{

    private EditText editTextFirstName;
    private EditText editTextLastName;
    private EditText editTextPostCode;
    private EditText editTextCustomerNumber;
    private EditText editTextEmail;
    private EditText editTextPassword;
    private EditText editTextPasswordRepeat;

    private Button buttonChooseSalutation;
    private Button buttonRegister;

    private ImageButton imageViewPostCode;
    private ImageButton imageViewFirstName;
    private ImageButton imageViewLastName;
    private ImageButton imageViewCustomerNumber;
    private ImageButton imageViewEmail;
    private ImageButton imageViewPassword;
    private ImageButton imageViewPasswordRepeat;

    /**
     * Holds only the most recent info or error dialog, because createBasicDialog replaces it on
     * each call; buttonPositiveClick compares against this latest one.
     */
    private BasicDialogFragment basicDialogFragment;
    /**
     * Set only after a successful registration; its OK button is the one path in
     * buttonPositiveClick that finishes the activity.
     */
    private BasicDialogFragment successDialogFragment;
    /**
     * Created lazily on first use and then reused, so the same list dialog instance is shown every
     * time.
     */
    private BasicDialogListFragment salutationListDialogFragment;

    /**
     * Stays null until the user picks an entry in the salutation list; checkEntries rejects a
     * submit while it is null.
     */
    private Salutation salutation;

    /**
     * Set after a failed password check so the next focus change on either password field wipes
     * it; onFocusChange resets it to false once the field is cleared.
     */
    private boolean needPasswordClear;
    private boolean needRepeatPasswordClear;

    /**
     * Tags under which the dialogs are shown in the support fragment manager.
     */
    private final String SALUTATION_LIST_DIALOG_FRAGMENT_KEY = "SalutionListDialogFragmanetKey";
    private final String BASIC_DIALOG_FRAGMENT_KEY = "BasicDialogFragmanetKey";
    private final String SUCCESS_DIALOG_FRAGMENT_KEY = "SuccessDialogFragmanetKey";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base class setup must run before the layout is set and the views are looked up.
        super.onCreate(savedInstanceState);
        /*
         * Set context of salutations so we can ask for resource strings inside our enum
         */
        Salutation.context = getApplicationContext();

        // The enum context above has to be assigned before any getItemName call, which happens
        // when the salutation list is shown or an entry is picked.
        setContentView(R.layout.activity_registration);
        setTitle(R.string.registration_activity_title);

        /*
        * flags to clear the password fields the next time one of them gets the focus
        */
        needPasswordClear = false;
        needRepeatPasswordClear = false;

        // Views exist only after setContentView, so the lookups in initialize must follow it.
        initialize();
    }

    /**
     * Looks up every input, button and info icon, and registers this activity as the click
     * listener so that onClick can route by view id.
     */
    private void initialize() {
        // mapping of views
        editTextFirstName = (EditText) findViewById(R.id.editText_registration_activity_first_name);
        editTextLastName = (EditText) findViewById(R.id.editText_registration_activity_last_name);
        editTextPostCode = (EditText) findViewById(R.id.editText_registration_activity_postcode);
        editTextCustomerNumber = (EditText) findViewById(R.id.editText_registration_activity_customer_numb);
        editTextEmail = (EditText) findViewById(R.id.editText_registration_activity_email);
        editTextPassword = (EditText) findViewById(R.id.editText_registration_activity_password);
        editTextPasswordRepeat = (EditText) findViewById(R.id.editText_registration_activity_password_repeat);

        // Only the two password fields report focus changes; the other inputs are never cleared
        // automatically.
        editTextPassword.setOnFocusChangeListener(this);
        editTextPasswordRepeat.setOnFocusChangeListener(this);

        buttonChooseSalutation = (Button) findViewById(R.id.button_registration_activity_choose_salutation);
        buttonChooseSalutation.setOnClickListener(this);
        buttonRegister = (Button) findViewById(R.id.button_registration_activity_button_register);
        buttonRegister.setOnClickListener(this);

        imageViewFirstName = (ImageButton) findViewById(R.id.imageView_registration_activity_information_first_name);
        imageViewFirstName.setOnClickListener(this);
        imageViewLastName = (ImageButton) findViewById(R.id.imageView_registration_activity_information_last_name);
        imageViewLastName.setOnClickListener(this);
        imageViewPostCode = (ImageButton) findViewById(R.id.imageView_registration_activity_information_postcode);
        imageViewPostCode.setOnClickListener(this);
        imageViewCustomerNumber = (ImageButton) findViewById(R.id.imageView_registration_activity_information_customer_numb);
        imageViewCustomerNumber.setOnClickListener(this);
        imageViewEmail = (ImageButton) findViewById(R.id.imageView_registration_activity_information_email);
        imageViewEmail.setOnClickListener(this);
        imageViewPassword = (ImageButton) findViewById(R.id.imageView_registration_activity_information_password);
        imageViewPassword.setOnClickListener(this);
        imageViewPasswordRepeat = (ImageButton) findViewById(R.id.imageView_registration_activity_information_password_repeat);
        imageViewPasswordRepeat.setOnClickListener(this);
        // The registration screen has no use for the base activity's right-hand action button.
        super.hideRightButton();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // hasFocus is not checked, so a focus loss clears the fields as well as a focus gain; this
        // includes the clearFocus calls in onClick when a password field held focus.
        switch (v.getId()) {
            case R.id.editText_registration_activity_password:
            case R.id.editText_registration_activity_password_repeat:

                // Either password field's focus change clears both fields when both flags are set,
                // as they are after a mismatch. Example: the user enters "abc" and "abd", submits,
                // then taps the first field; both fields become empty.
                if (needPasswordClear) {
                    EditText editText_Pass = (EditText)findViewById(R.id.editText_registration_activity_password);
                    //Reset text to empty string
                    editText_Pass.setText("");
                    needPasswordClear = false;
                }
                if(needRepeatPasswordClear) {
                    EditText editText_PassRepeat = (EditText)findViewById(R.id.editText_registration_activity_password_repeat);
                    //Reset text to empty string
                    editText_PassRepeat.setText("");
                    needRepeatPasswordClear = false;
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_registration_activity_button_register:
                // remove the focus from both password edittexts
                findViewById(R.id.editText_registration_activity_password).clearFocus();
                findViewById(R.id.editText_registration_activity_password_repeat).clearFocus();

                // The no-connection dialog is shown without validating anything, and no task is
                // started.
                if(!ConnectivityHelper.hasInternetConnection(getApplicationContext())) {
                    createBasicDialog(R.string.popup_warning, R.string.popup_no_internet_message, R.string.popup_ok);
                    break;
                }

                // checkEntries shows its own dialog for the first failing rule, so a false result
                // only needs the switch to end.
                if(checkEntries()) {
                    /*
                    * Reset Password flags, for new entries, we dont want to clear the password field
                    * */
                    needPasswordClear = false;
                    needRepeatPasswordClear = false;

                    // Values are read again and trimmed, matching what checkEntries validated, and
                    // handed to the task at click time so later edits don't affect the running
                    // request.
                    String firstName = editTextFirstName.getText().toString().trim();
                    String lastName = editTextLastName.getText().toString().trim();
                    String postCode = editTextPostCode.getText().toString().trim();
                    String number = editTextCustomerNumber.getText().toString().trim();
                    String email = editTextEmail.getText().toString().trim();
                    String password = editTextPassword.getText().toString().trim();

                    // Each valid tap starts a new task; nothing here blocks a second submit while
                    // one request is running apart from the indicator shown in onPreExecute.
                    new RegistrationTask(salutation, firstName, lastName, postCode, number, email, password).execute();
                }

                break;
            // Each info icon opens a dialog with a title and explanation for its field, closed by
            // a close button.
            case R.id.button_registration_activity_choose_salutation:
                createSalutationDialog();
                break;
            case R.id.imageView_registration_activity_information_customer_numb:
                createBasicDialog(R.string.registration_activity_information_title_customer_number,
                        R.string.registration_activity_information_message_customer_number,
                        R.string.button_close);
                break;
            case R.id.imageView_registration_activity_information_email:
                createBasicDialog(R.string.registration_activity_information_title_email,
                        R.string.registration_activity_information_message_email,
                        R.string.button_close);
                break;
            case R.id.imageView_registration_activity_information_first_name:
                createBasicDialog(R.string.registration_activity_information_title_first_name,
                        R.string.registration_activity_information_message_first_name,
                        R.string.button_close);
                break;
            case R.id.imageView_registration_activity_information_last_name:
                createBasicDialog(R.string.registration_activity_information_title_last_name,
                        R.string.registration_activity_information_message_last_name,
                        R.string.button_close);
                break;
            case R.id.imageView_registration_activity_information_password:
                createBasicDialog(R.string.registration_activity_information_title_password,
                        R.string.registration_activity_information_message_password,
                        R.string.button_close);
                break;
            // The repeat field reuses the password field's explanation text with its own title.
            case R.id.imageView_registration_activity_information_password_repeat:
                createBasicDialog(R.string.registration_activity_information_title_password_repeat,
                        R.string.registration_activity_information_message_password,
                        R.string.button_close);
                break;
            case R.id.imageView_registration_activity_information_postcode:
                createBasicDialog(R.string.registration_activity_information_title_postcode,
                        R.string.registration_activity_information_message_postcode,
                        R.string.button_close);
                break;
        }
    }
    /**
     * Checks run in a fixed order and stop at the first failure, so the user sees one dialog per
     * attempt: required fields, first name for personal salutations, email format, password
     * presence, customer number, then password match.
     */
    private boolean checkEntries() {
        String firstName = editTextFirstName.getText().toString().trim();
        String lastName = editTextLastName.getText().toString().trim();
        String postCode = editTextPostCode.getText().toString().trim();
        String number = editTextCustomerNumber.getText().toString().trim();
        String email = editTextEmail.getText().toString().trim();
        String password = editTextPassword.getText().toString().trim();
        String passwordRepeat = editTextPasswordRepeat.getText().toString().trim();

        // The first name is missing from this list because it is required only for MALE and
        // FEMALE, which the next rule checks. A COMPANY registration can pass with an empty first
        // name.
        if(lastName.equals("")|| postCode.equals("") || number.equals("") || email.equals("") || password.equals("") || passwordRepeat.equals("") || salutation == null) {
            // if any necessary field is not filled with information, pop up a dialog
            createBasicDialog(
                    R.string.registration_activity_hint,
                    R.string.registration_activity_hint_message,
                    R.string.button_close);
            return false;
        }

        // Example: salutation FEMALE with an empty first name fails here, while COMPANY with the
        // same input continues to the email check.
        if (salutation != null && (salutation == Salutation.MALE || salutation == Salutation.FEMALE) && firstName.equals("")) {
            // if any necessary field is not filled with information, pop up a dialog
            createBasicDialog(
                    R.string.registration_activity_hint,
                    R.string.registration_activity_hint_message,
                    R.string.button_close);
            return false;
        }

        // email is not in correct format, pop up a dialog
        if (!RegularExpressionHelper.isValidEmail(email)) {
            // Email validity is judged by the shared account library's helper; the trimmed value
            // is what is tested.
            createBasicDialog(
                    R.string.registration_activity_hint,
                    R.string.registration_activity_invalid_email_message,
                    R.string.button_close);
            return false;
        }

        // password filed was empty, pop up a dialog
        if (password == null || password.length() == 0) {
            createBasicDialog(
                    R.string.registration_activity_hint,
                    R.string.registration_activity_information_message_password,
                    R.string.button_close);
             /*
             * If a test fails we want always to clear the password fields
             * Set flags to clear the field if the user tap on it
            */
            needPasswordClear = true;
            needRepeatPasswordClear = true;

            return false;
        }

        // number is not in correct format, pop up a dialog
        if ((number.length() < 2 || number.length() > 9 || !RegularExpressionHelper.isNumeric(number))) {
            // Accepts numeric strings of 2 to 9 characters. Example: "1234567" passes, while "1"
            // and "1234567890" (10 digits) fail, and so does "12a4" because it isn't numeric.
            createBasicDialog(
                    R.string.registration_activity_hint,
                    R.string.registration_activity_invalid_memberno_message,
                    R.string.button_close);
            return false;
        }

        // passwords are not identic, pop up a dialog
        if (!password.equals(passwordRepeat)) {
            // Comparison uses the trimmed values, so trailing spaces in one field don't cause a
            // mismatch.
            createBasicDialog(
                    R.string.registration_activity_hint,
                    R.string.registration_activity_hint_passwords_not_equal,
                    R.string.button_close);

             /*
               * If a test fails we want always to clear the password editText
               * Set flags to clear the field if the user tap on it
               */
            needPasswordClear = true;
            // Both flags are set so that the next focus change on either field empties both,
            // making the user retype the pair.
            needRepeatPasswordClear = true;

            // keep the soft keyboard hidden
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            return false;
        }

        return true;
    }

    /**
     * Resolves the three string resources and shows a fresh dialog under the shared tag, with this
     * activity receiving its OK click. The previous reference is overwritten even if that dialog
     * is still open.
     */
    private void createBasicDialog(int titleId, int messageId, int buttonId) {
        basicDialogFragment = BasicDialogFragment.getInstance(
                getResources().getString(titleId),
                getResources().getString(messageId),
                getResources().getString(buttonId));
        basicDialogFragment.setBasicPopupButtonListener(this);
        basicDialogFragment.show(getSupportFragmentManager(), BASIC_DIALOG_FRAGMENT_KEY);
    }

    /**
     * Offers every Salutation value in declaration order: MALE, FEMALE, COMPANY.
     */
    private void createSalutationDialog() {
        if(salutationListDialogFragment == null) {
            salutationListDialogFragment = BasicDialogListFragment.getInstance(getString(R.string.registration_activity_salutation_title),
                    new ArrayList(Arrays.asList(Salutation.values())));
            salutationListDialogFragment.setBasicDialogListFragmentListener(RegistrationActivity.this);
        }
        // Skips showing when the dialog is already on screen, so a quick second tap doesn't add it
        // twice.
        if(!salutationListDialogFragment.isVisible()) {
            salutationListDialogFragment.show(getSupportFragmentManager(), SALUTATION_LIST_DIALOG_FRAGMENT_KEY);
        }
    }

    /**
     * The list holds only Salutation values, so the cast always matches the items this activity
     * supplied.
     */
    @Override
    public void onBasicDialogItemClick(Object object) {
        salutation = (Salutation) object;
        // MALE and FEMALE share one hint and COMPANY has its own, so the first-name field's hint
        // follows the choice.
        editTextFirstName.setHint(salutation.getHintStringId());
        buttonChooseSalutation.setText(salutation.getItemName());
        salutationListDialogFragment.finishedConsumingItem();
    }

    /**
     * Identifies the source by comparing the clicked dialog with each stored fragment's dialog, so
     * info or error dialogs only close while the success dialog also ends the screen.
     */
    @Override
    public void buttonPositiveClick(DialogInterface dialog) {
        //User clicked OK button
        if (basicDialogFragment != null && dialog.equals(basicDialogFragment.getDialog())) {
            basicDialogFragment.dismiss();
        }
        // Finishing after the success dialog returns the user to the previous screen once
        // registration is done.
        if (successDialogFragment != null && dialog.equals(successDialogFragment.getDialog())) {
            successDialogFragment.dismiss();
            finish();
        }
    }

    /**
     * Each constant pairs a label resource with a first-name hint resource; the label is resolved
     * at call time through the static context.
     */
    public enum Salutation implements BasicDialogListFragmentAdapterItem {
        MALE(R.string.registration_activity_salutation_male, R.string.registration_activity_editText_first_name_hint),
        FEMALE(R.string.registration_activity_salutation_female, R.string.registration_activity_editText_first_name_hint),
        COMPANY(R.string.registration_activity_salutation_company, R.string.registration_activity_editText_first_name_hint_company);

        private int salutationStringId;
        /**
         * Shared by all constants and assigned in onCreate; getItemName depends on it being set
         * first.
         */
        private static Context context;
        private int hintStringId;

        Salutation(int salutationStringId, int hintStringId) {
            this.salutationStringId = salutationStringId;
            this.hintStringId = hintStringId;
        }

        public int getHintStringId() {
            return hintStringId;
        }

        @Override
        public String getItemName() {
            // Looks up the label through the application context, so the text follows the device
            // language when read.
            return context.getString(salutationStringId);
        }

    }

    /**
     * Runs the registration call off the main thread: the indicator is shown before the call, the
     * web service client runs in the background, and the result is mapped to a dialog back on the
     * main thread.
     */
    private class RegistrationTask extends AsyncTask<Void, Void, WebServiceResult> {

        private ActivityIndicator activityIndicator;

        /**
         * Copies of the form values taken when the task was created.
         */
        private Salutation salutation;
        private String textFirstName;
        private String textLastName;
        private String textPostCode;
        private String textCustomerNumber;
        private String textEmail;
        private String password;


        private RegistrationTask(Salutation salutation,
                                 String textFirstName,
                                 String textLastName,
                                 String textPostCode,
                                 String textCustomerNumber,
                                 String textEmail,
                                 String password) {
            this.salutation = salutation;
            this.textFirstName = textFirstName;
            this.textLastName = textLastName;
            this.textPostCode = textPostCode;
            this.textCustomerNumber = textCustomerNumber;
            this.textEmail = textEmail;
            this.password = password;

            // Built in the constructor, which runs on the main thread where onClick creates the
            // task.
            activityIndicator = new ActivityIndicator(RegistrationActivity.this);
        }

        @Override
        protected void onPreExecute() {
            activityIndicator.show();
        }

        @Override
        protected WebServiceResult doInBackground(Void... params) {
            // A new client is created for each registration attempt; its registerUser result
            // drives every dialog in onPostExecute.
            RegistrationWebServiceClient client = new RegistrationWebServiceClient();

            return client.registerUser(salutation, textFirstName, textLastName, textPostCode,
                    textCustomerNumber, textEmail, password);
        }

        @Override
        protected void onPostExecute(WebServiceResult webServiceResult) {
            // The indicator is dismissed before the destroyed check, so it is closed whether or
            // not a dialog follows.
            activityIndicator.dismiss();
            // A screen gone while the request ran (back pressed, or the device turned) shows no
            // dialog.
            if (isDestroyed()) {
                return;
            }

            // Several results share a dialog, and a few reuse login or no-internet texts; each
            // case shows one dialog and leaves the form as it is.
            switch (webServiceResult) {
                // Success uses its own fragment field rather than createBasicDialog, so
                // buttonPositiveClick can tell it apart and finish the activity.
                case OK:
                    successDialogFragment = BasicDialogFragment.getInstance(
                            getResources().getString(R.string.registration_activity_success_dialog_title),
                            getString(R.string.registration_activity_success_dialog_message),
                            getResources().getString(R.string.button_close));
                    successDialogFragment.setBasicPopupButtonListener(RegistrationActivity.this);
                    // Back and outside taps don't close this dialog, so the user leaves it through
                    // its button.
                    successDialogFragment.setCancelable(false);
                    successDialogFragment.show(getSupportFragmentManager(), SUCCESS_DIALOG_FRAGMENT_KEY);
                    break;
                // Missing first or last name and a generic registration failure all show the same
                // failure dialog.
                case FIRST_NAME_MUST_BE_SET:
                case LAST_NAME_MUST_BE_SET:
                case REGISTRATION_FAILED:
                    createBasicDialog(R.string.registration_activity_register_failed_title,
                            R.string.registration_activity_register_failed_message,
                            R.string.button_close);
                    break;
                case INVALID_MEMBER_NUMBER:
                    createBasicDialog(R.string.registration_activity_invalid_memberno_title,
                            R.string.registration_activity_invalid_memberno_message,
                            R.string.button_close);
                    break;
                case INVALID_POST_CODE:
                    createBasicDialog(R.string.registration_activity_invalid_zipcode_title,
                            R.string.registration_activity_invalid_zipcode_message,
                            R.string.button_close);
                    break;
                case USER_ALREADY_REGISTERED:
                    createBasicDialog(R.string.registration_activity_hint,
                            R.string.registration_activity_user_already_registered,
                            R.string.button_close);
                    break;
                case COMPANY_NAME_MUST_BE_SET:
                    createBasicDialog(R.string.registration_activity_company_name_must_be_set_title,
                            R.string.registration_activity_company_name_must_be_set_message,
                            R.string.button_close);
                    break;
                case INVALID_ADDRESS_CODE:
                    createBasicDialog(R.string.registration_activity_hint,
                            R.string.registration_activity_invalid_salutation,
                            R.string.button_close);
                    break;
                case INVALID_EMAIL:
                    createBasicDialog(R.string.registration_activity_hint,
                            R.string.registration_activity_invalid_email_message,
                            R.string.button_close);
                    break;
                case INVALID_PASSWORD:
                    createBasicDialog(R.string.registration_activity_hint,
                            R.string.registration_activity_invalid_password_message,
                            R.string.button_close);
                    break;
                case USER_INPUT_NOT_IDENTICAL_WITH_MEMBER_ADDRESS_DATA:
                    createBasicDialog(R.string.registration_activity_user_input_not_identical_with_member_address_data_title,
                            R.string.registration_activity_user_input_not_identical_with_member_address_data_message,
                            R.string.button_close);
                    break;
                case LOGIN_ID_ALREADY_EXISTS:
                    createBasicDialog(R.string.registration_activity_login_id_already_exists_title,
                            R.string.registration_activity_login_id_already_exists_message,
                            R.string.button_close);
                    break;
                case CONNECTION_ERROR:
                    createBasicDialog(R.string.registration_activity_connection_failed_title,
                            R.string.popup_no_internet_message,
                            R.string.button_close);
                    break;
                case NO_PEER_CERTIFICATE:
                    createBasicDialog(R.string.login_activity_login_error_dialog_title,
                            R.string.popup_no_peer_certificate,
                            R.string.button_close);
                    break;
                // A locked user and three wrong password entries share the password-forgotten
                // message.
                case USER_LOCKED: // user locked and password input three times wrong show the same message
                case PASSWORD_INPUT_TREE_TIMES_WRONG:
                    createBasicDialog(R.string.registration_activity_hint,
                            R.string.login_activity_login_error_password_forgotten,
                            R.string.button_close);
                    break;
                // The result text names the field the service rejected; it is matched exactly and
                // case-sensitively against known values, and anything else, including null or
                // empty text, gets the generic failure dialog.
                case INVALID_PERSON_PARAMETER:
                    if (webServiceResult.getResultText() == null || webServiceResult.getResultText().isEmpty()) {
                        createBasicDialog(R.string.registration_activity_register_failed_title,
                                R.string.registration_activity_register_failed_message,
                                R.string.button_close);
                        break;
                    }

                    // Example: a result text of "Anrede" selects the salutation message; "Vorname"
                    // or "FirstNameMismatch" selects the first-name message.
                    if (webServiceResult.getResultText().equals("Anrede")) {
                        createBasicDialog(R.string.login_activity_login_error_dialog_title,
                                R.string.registration_activity_register_failed_message_salutation,
                                R.string.button_close);
                        break;
                    }

                    // Both the German field name and the English mismatch code lead to the same
                    // first-name dialog.
                    if (webServiceResult.getResultText().equals("Vorname") || webServiceResult.getResultText().equals("FirstNameMismatch")) {
                        createBasicDialog(R.string.login_activity_login_error_dialog_title,
                                R.string.registration_activity_register_failed_message_firstname,
                                R.string.button_close);
                        break;
                    }

                    if (webServiceResult.getResultText().equals("Nachname") || webServiceResult.getResultText().equals("LastNameMismatch")) {
                        createBasicDialog(R.string.login_activity_login_error_dialog_title,
                                R.string.registration_activity_register_failed_message_lastname,
                                R.string.button_close);
                        break;
                    }

                    // Three spellings map to the post code message, so "PLZ", "Postleitzahl" and
                    // "PostCodeIncorrect" all show the same dialog.
                    if (webServiceResult.getResultText().equals("PLZ") || webServiceResult.getResultText().equals("Postleitzahl") || webServiceResult.getResultText().equals("PostCodeIncorrect")) {
                        createBasicDialog(R.string.login_activity_login_error_dialog_title,
                                R.string.registration_activity_register_failed_message_zip,
                                R.string.button_close);
                        break;
                    }

                    // Reached when the text matches none of the known fields.
                    createBasicDialog(R.string.registration_activity_register_failed_title,
                            R.string.registration_activity_register_failed_message,
                            R.string.button_close);
                    break;
                case GENERAL_API_L_ERROR:
                    createBasicDialog(R.string.registration_activity_register_failed_title_general_l_api,
                            R.string.registration_activity_register_failed_message_general_l_api,
                            R.string.button_close);
                    break;
                // Any other result shows the service's own result text as the message under the
                // connection-failed title, rather than a local string.
                default:
                    // show the server side error message
                    basicDialogFragment = BasicDialogFragment.getInstance(
                            getResources().getString(R.string.registration_activity_connection_failed_title),
                            webServiceResult.getResultText(),
                            getResources().getString(R.string.button_close));
                    // Stored in basicDialogFragment so that its OK button is recognised and
                    // dismissed by buttonPositiveClick, even though it is shown under a different
                    // tag.
                    basicDialogFragment.setBasicPopupButtonListener(RegistrationActivity.this);
                    basicDialogFragment.show(getSupportFragmentManager(), "dialog");
                    break;
            }
        }
    }
}
