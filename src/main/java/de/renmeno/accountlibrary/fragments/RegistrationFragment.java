/*
 * Runs an Android registration form: it builds the form's views, checks the entries and submits
 * them as a new account request on a background task. Every clickable or focus-watched view
 * carries an integer tag, and one switch in onClick or onFocusChange dispatches on it: info
 * buttons open a one-button dialog, clear buttons empty a field, radio buttons pick a salutation
 * and show or hide the name or company fields, and the register button starts submission.
 * Submission needs a network connection and a passing checkEntries before a RegistrationModel is
 * sent through RegistrationTask. The task's callbacks are passed on to a
 * RegistrationFragmentListener, which must be set before the hosting activity is created.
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
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import de.renmeno.accountlibrary.R;
import de.renmeno.accountlibrary.apis.IdentityApi.Models.PersonModel;
import de.renmeno.accountlibrary.apis.IdentityApi.Models.RegistrationModel;
import de.renmeno.accountlibrary.enums.Salutation;
import de.renmeno.accountlibrary.tasks.RegistrationTask;
import de.renmeno.tourset.utils.ConnectivityHelper;
import de.renmeno.accountlibrary.utils.RegularExpressionHelper;

import java.util.ArrayList;

/**
 * Listens to its own views for clicks and focus changes, to its dialogs for the positive button,
 * and to the registration task for progress. It routes all of these through this one instance.
 */
public class RegistrationFragment extends Fragment implements View.OnClickListener, View.OnFocusChangeListener
                                                            , BasicDialogFragment.BasicPopupButtonListener
                                                            , RegistrationTask.RegistrationTaskListener {
    public static final String  TAG = RegistrationFragment.class.getSimpleName();

    /**
     * Tag under which each information or error dialog is added to the child fragment manager.
     */
    private final String        BASIC_DIALOG_FRAGMENT_KEY   = "BasicDialogFragmanetKey";
    private final String        WEBTREKK_MODULE             = "registrierung";

    /**
     * View tags grouped by range: 1 for register, 10s for info buttons, 20s for clear buttons, 30s
     * for the password fields and 40s for the radio buttons. A final int field with a constant
     * initializer is a constant variable, so it can serve as a case label. Two equal values would
     * be a duplicate label and fail to compile. The password field has an info tag but no clear
     * tag.
     */
    private final int           BUTTON_REGISTER                 = 1;
    private final int           BUTTON_FIRST_NAME_INFO          = 10;
    private final int           BUTTON_LAST_NAME_INFO           = 11;
    private final int           BUTTON_POST_CODE_INFO           = 12;
    private final int           BUTTON_MEMBER_NUMBER_INFO       = 13;
    private final int           BUTTON_EMAIL_INFO               = 14;
    private final int           BUTTON_PASSWORD_INFO            = 15;
    private final int           BUTTON_COMPANY_INFO             = 16;
    private final int           BUTTON_FIRST_NAME_CLEAR         = 20;
    private final int           BUTTON_LAST_NAME_CLEAR          = 21;
    private final int           BUTTON_POST_CODE_CLEAR          = 22;
    private final int           BUTTON_MEMBER_NUMBER_CLEAR      = 23;
    private final int           BUTTON_EMAIL_CLEAR              = 24;
    private final int           BUTTON_COMPANY_CLEAR            = 26;
    /**
     * Tags read only by onFocusChange, so the password fields never reach the onClick switch.
     */
    private final int           EDIT_TEXT_PASSWORD              = 30;
    private final int           EDIT_TEXT_REPEAT                = 31;


    /**
     * Assigned in onActivityCreated. The register branch uses it for the connectivity check and to
     * build the task.
     */
    private Context                                 mContext;
    /**
     * Holds only the most recently created dialog. Each createBasicDialog call replaces it, and
     * buttonPositiveClick compares against it.
     */
    private BasicDialogFragment                     basicDialogFragment;
    /**
     * Receives fragmentOpened from onActivityCreated and the forwarded task events. It is called
     * without a null check, so it must be set first.
     */
    private RegistrationFragmentListener            mListener;

    private Button                          buttonRegister;

    private ImageButton                     firstNameClearButton;
    private ImageButton                     lastNameClearButton;
    private ImageButton                     postCodeClearButton;
    private ImageButton                     custNumberClearButton;
    private ImageButton                     companyClearButton;
    private ImageButton                     emailClearButton;
    private ImageButton                     firstNameInformationButton;

    private ImageButton                     lastNameInformationButton;
    private ImageButton                     postCodeInformationButton;
    private ImageButton                     custNumberInformationButton;
    private ImageButton                     emailInformationButton;
    private ImageButton                     passwordInformationButton;
    private ImageButton                     companyInformationButton;

    private EditText                        editTextFirstName;
    private EditText                        editTextLastName;
    private EditText                        editTextCompany;
    private EditText                        editTextPostCode;
    private EditText                        editTextCustomerNumber;
    private EditText                        editTextEmail;
    private EditText                        editTextPassword;
    private EditText                        editTextPasswordRepeat;

    private RadioButton                     radioSalutation1;
    private RadioButton                     radioSalutation2;
    private RadioButton                     radioSalutation3;
    /**
     * Null until a radio button is clicked. checkEntries rejects a null value, so the register
     * branch only reads it once it has been chosen.
     */
    private Salutation                      salutation;

    /**
     * Containers for the name and company inputs. The radio buttons switch them between VISIBLE
     * and GONE.
     */
    private RelativeLayout                     relativeLayoutFirstName;
    private RelativeLayout                     relativeLayoutLastName;
    private RelativeLayout                     relativeLayoutCompany;

    /**
     * Tags for the three salutation radio buttons: 40 selects MALE, 41 FEMALE and 42 COMPANY in
     * onClick.
     */
    private final int           RADIO_SALUTATION1   = 40;
    private final int           RADIO_SALUTATION2   = 41;
    private final int           RADIO_SALUTATION3   = 42;

    /**
     * Set to true by checkEntries on the password-related failures, and reset to false just before
     * a submission starts.
     */
    private boolean                         needPasswordClear;
    private boolean                         needRepeatPasswordClear;

    public RegistrationFragment() {

    }

    /**
     * The only factory. It is protected static, so callers outside this package must be
     * subclasses.
     */
    protected static RegistrationFragment newInstance() {
        return new RegistrationFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_registration, container, false);

        editTextFirstName = (EditText)  rootView.findViewById(R.id.editText_registration_activity_first_name);
        editTextLastName = (EditText)  rootView.findViewById(R.id.editText_registration_activity_last_name);
        editTextCompany = (EditText)  rootView.findViewById(R.id.editText_registration_activity_company);
        editTextPostCode = (EditText)  rootView.findViewById(R.id.editText_registration_activity_postcode);
        editTextCustomerNumber = (EditText)  rootView.findViewById(R.id.editText_registration_activity_customer_numb);
        editTextEmail = (EditText)  rootView.findViewById(R.id.editText_registration_activity_email);
        editTextPassword = (EditText)  rootView.findViewById(R.id.editText_registration_activity_password);
        editTextPasswordRepeat = (EditText)  rootView.findViewById(R.id.editText_registration_activity_password_repeat);

        // Suppresses the text selection action mode (copy/paste) on the postcode and customer number fields
        ActionMode.Callback selectionCallback = new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // Returning false from onCreateActionMode aborts the action mode, so the copy and
                // paste menu never appears for these fields.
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
        };

        // One stateless callback instance is shared by both fields.
        editTextPostCode.setCustomSelectionActionModeCallback(selectionCallback);
        editTextCustomerNumber.setCustomSelectionActionModeCallback(selectionCallback);

        // The tag lets onFocusChange tell this field from its repeat, since both share the same
        // listener.
        editTextPassword.setTag(EDIT_TEXT_PASSWORD);
        editTextPassword.setOnFocusChangeListener(this);
        // Resets the typeface before the password transformation is set, so the masked field uses
        // the default font rather than the monospace font that password input can bring.
        editTextPassword.setTypeface(Typeface.DEFAULT);
        editTextPassword.setTransformationMethod(new PasswordTransformationMethod());

        editTextPasswordRepeat.setTag(EDIT_TEXT_REPEAT);
        editTextPasswordRepeat.setOnFocusChangeListener(this);
        editTextPasswordRepeat.setTypeface(Typeface.DEFAULT);
        editTextPasswordRepeat.setTransformationMethod(new PasswordTransformationMethod());

        buttonRegister = (Button) rootView.findViewById(R.id.button_registration_activity_button_register);
        // Each button gets its tag before its listener. A view that reaches onClick without an
        // Integer tag would fail on the unboxing cast there.
        buttonRegister.setTag(BUTTON_REGISTER);
        buttonRegister.setOnClickListener(this);

        firstNameClearButton = (ImageButton) rootView.findViewById(R.id.registration_button_first_name_clear);
        firstNameClearButton.setTag(BUTTON_FIRST_NAME_CLEAR);
        firstNameClearButton.setOnClickListener(this);

        lastNameClearButton = (ImageButton) rootView.findViewById(R.id.registration_button_last_name_clear);
        lastNameClearButton.setTag(BUTTON_LAST_NAME_CLEAR);
        lastNameClearButton.setOnClickListener(this);

        companyClearButton = (ImageButton) rootView.findViewById(R.id.registration_button_company_clear);
        companyClearButton.setTag(BUTTON_COMPANY_CLEAR);
        companyClearButton.setOnClickListener(this);

        postCodeClearButton = (ImageButton) rootView.findViewById(R.id.registration_button_postcode_clear);
        postCodeClearButton.setTag(BUTTON_POST_CODE_CLEAR);
        postCodeClearButton.setOnClickListener(this);

        custNumberClearButton = (ImageButton) rootView.findViewById(R.id.registration_button_customer_numb_clear);
        custNumberClearButton.setTag(BUTTON_MEMBER_NUMBER_CLEAR);
        custNumberClearButton.setOnClickListener(this);

        emailClearButton = (ImageButton) rootView.findViewById(R.id.registration_button_email_clear);
        emailClearButton.setTag(BUTTON_EMAIL_CLEAR);
        emailClearButton.setOnClickListener(this);

        firstNameInformationButton = (ImageButton) rootView.findViewById(R.id.registration_button_first_name_information);
        firstNameInformationButton.setTag(BUTTON_FIRST_NAME_INFO);
        firstNameInformationButton.setOnClickListener(this);

        lastNameInformationButton = (ImageButton) rootView.findViewById(R.id.registration_button_last_name_information);
        lastNameInformationButton.setTag(BUTTON_LAST_NAME_INFO);
        lastNameInformationButton.setOnClickListener(this);

        companyInformationButton = (ImageButton) rootView.findViewById(R.id.registration_button_company_information);
        companyInformationButton.setTag(BUTTON_COMPANY_INFO);
        companyInformationButton.setOnClickListener(this);

        postCodeInformationButton = (ImageButton) rootView.findViewById(R.id.registration_button_postcode_information);
        postCodeInformationButton.setTag(BUTTON_POST_CODE_INFO);
        postCodeInformationButton.setOnClickListener(this);

        custNumberInformationButton = (ImageButton) rootView.findViewById(R.id.registration_button_customer_numb_information);
        custNumberInformationButton.setTag(BUTTON_MEMBER_NUMBER_INFO);
        custNumberInformationButton.setOnClickListener(this);

        emailInformationButton = (ImageButton) rootView.findViewById(R.id.registration_button_email_information);
        emailInformationButton.setTag(BUTTON_EMAIL_INFO);
        emailInformationButton.setOnClickListener(this);

        passwordInformationButton = (ImageButton) rootView.findViewById(R.id.imageView_registration_activity_information_password);
        passwordInformationButton.setTag(BUTTON_PASSWORD_INFO);
        passwordInformationButton.setOnClickListener(this);

        // The three layouts are not registered as listeners. Only the salutation radio buttons
        // change their visibility.
        relativeLayoutFirstName = (RelativeLayout) rootView.findViewById(R.id.relativeLayout_registration_activity_first_name);
        relativeLayoutLastName = (RelativeLayout) rootView.findViewById(R.id.relativeLayout_registration_activity_last_name);
        relativeLayoutCompany = (RelativeLayout) rootView.findViewById(R.id.relativeLayout_registration_activity_company);

        // Each radio button uses a click listener, so salutation changes only when a radio button
        // is clicked.
        radioSalutation1 = (RadioButton) rootView.findViewById(R.id.radio_activity_registration_salutation1);
        radioSalutation1.setTag(RADIO_SALUTATION1);
        radioSalutation1.setOnClickListener(this);
        radioSalutation2 = (RadioButton) rootView.findViewById(R.id.radio_activity_registration_salutation2);
        radioSalutation2.setTag(RADIO_SALUTATION2);
        radioSalutation2.setOnClickListener(this);
        radioSalutation3 = (RadioButton) rootView.findViewById(R.id.radio_activity_registration_salutation3);
        radioSalutation3.setTag(RADIO_SALUTATION3);
        radioSalutation3.setOnClickListener(this);

        // Resolved here, where resources are available, and passed to the listener in
        // onActivityCreated.
        name = getResources().getString(R.string.registration_activity_title);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Uses the listener directly, so setRegistrationFragmentListener must be called before the
        // activity is created. Otherwise this line throws.
        mListener.fragmentOpened(name);
        // From here on mContext refers to the hosting activity.
        this.mContext = getActivity();

        // Static field shared by all users of Salutation; the application context keeps no
        // activity alive.
        Salutation.context = mContext.getApplicationContext();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onClick(View view)
    {
        String  dialogTitle;
        String  dialogMessage;
        String  dialogButton;

        // Unboxes the Integer tag set in onCreateView. This works for views registered with this
        // listener, which all receive a tag.
        int tag = (int)view.getTag();

        switch (tag) {
            // Each info case loads a title and message from resources and shows them with an OK
            // button. The case label fixes which pair of strings is used.
            case BUTTON_FIRST_NAME_INFO:
                dialogTitle   = getResources().getString(R.string.registration_activity_information_title_first_name);
                dialogMessage = getResources().getString(R.string.registration_activity_information_message_first_name);
                dialogButton  = getResources().getString(R.string.ok);
                createBasicDialog(dialogTitle, dialogMessage, dialogButton);
                break;
            case BUTTON_LAST_NAME_INFO:
                // Create new BasicPopup instance with texts for a last name information popup
                dialogTitle   = getResources().getString(R.string.registration_activity_information_title_last_name);
                dialogMessage = getResources().getString(R.string.registration_activity_information_message_last_name);
                dialogButton  = getResources().getString(R.string.ok);
                createBasicDialog(dialogTitle, dialogMessage, dialogButton);
                break;
            case BUTTON_COMPANY_INFO:
                // Create new BasicPopup instance with texts for a company information popup
                dialogTitle   = getResources().getString(R.string.registration_activity_information_title_company);
                dialogMessage = getResources().getString(R.string.registration_activity_information_message_company);
                dialogButton  = getResources().getString(R.string.ok);
                createBasicDialog(dialogTitle, dialogMessage, dialogButton);
                break;
            case BUTTON_POST_CODE_INFO:
                // Create new BasicPopup instance with texts for a postcode information popup
                dialogTitle   = getResources().getString(R.string.registration_activity_information_title_postcode);
                dialogMessage = getResources().getString(R.string.registration_activity_information_message_postcode);
                dialogButton  = getResources().getString(R.string.ok);
                createBasicDialog(dialogTitle, dialogMessage, dialogButton);
                break;
            case BUTTON_MEMBER_NUMBER_INFO:
                // Create new BasicPopup instance with texts for a membership number information popup
                dialogTitle   = getResources().getString(R.string.registration_activity_information_title_customer_number);
                dialogMessage = getResources().getString(R.string.registration_activity_information_message_customer_number);
                dialogButton  = getResources().getString(R.string.ok);
                createBasicDialog(dialogTitle, dialogMessage, dialogButton);
                break;
            case BUTTON_EMAIL_INFO:
                // Create new BasicPopup instance with texts for an email information popup
                dialogTitle   = getResources().getString(R.string.registration_activity_information_title_email);
                dialogMessage = getResources().getString(R.string.registration_activity_information_message_email);
                dialogButton  = getResources().getString(R.string.ok);
                createBasicDialog(dialogTitle, dialogMessage, dialogButton);
                break;
            case BUTTON_PASSWORD_INFO:
                // Create new BasicPopup instance with texts for a password information popup
                dialogTitle   = getResources().getString(R.string.registration_activity_information_title_password);
                dialogMessage = getResources().getString(R.string.registration_activity_information_message_password);
                dialogButton  = getResources().getString(R.string.ok);
                createBasicDialog(dialogTitle, dialogMessage, dialogButton);
                break;
            // Clear buttons only empty their own field. No validation or focus change follows.
            case BUTTON_FIRST_NAME_CLEAR:
                editTextFirstName.setText("");
                break;
            case BUTTON_LAST_NAME_CLEAR:
                editTextLastName.setText("");
                break;
            case BUTTON_COMPANY_CLEAR:
                editTextCompany.setText("");
                break;
            case BUTTON_POST_CODE_CLEAR:
                editTextPostCode.setText("");
                break;
            case BUTTON_MEMBER_NUMBER_CLEAR:
                editTextCustomerNumber.setText("");
                break;
            case BUTTON_EMAIL_CLEAR:
                editTextEmail.setText("");
                break;
            case BUTTON_REGISTER:

                // Checked before validation, so with no connection the user sees only the
                // no-internet tip and none of the field errors.
                if (!ConnectivityHelper.hasInternetConnection(mContext.getApplicationContext()))
                {
                    dialogTitle   = getResources().getString(R.string.popup_tip_title);
                    dialogMessage = getResources().getString(R.string.popup_no_internet_message);
                    dialogButton  = getResources().getString(R.string.ok);
                    createBasicDialog(dialogTitle, dialogMessage, dialogButton);
                } else {
                    // checkEntries shows its own dialog on failure, so nothing more happens here
                    // when it returns false.
                    if (checkEntries()) {

                        // Resets the password flags before the request is built, because the
                        // entries have just passed every check.
                        needPasswordClear       = false;
                        needRepeatPasswordClear = false;

                        PersonModel person = new PersonModel();
                        // salutation is non-null here because checkEntries returns false while it
                        // is null.
                        person.setAnrede        (salutation.getItemName());
                        // Every field is read, whether visible or not. Hiding a layout with GONE
                        // does not clear its EditText, so text typed before a salutation switch is
                        // still sent.
                        person.setFirma         (editTextCompany.getText().toString().trim());
                        person.setVorname       (editTextFirstName.getText().toString().trim());
                        person.setNachname      (editTextLastName.getText().toString().trim());

                        RegistrationModel model = new RegistrationModel();
                        model.setMglNo              (editTextCustomerNumber.getText().toString().trim());
                        model.setEmail              (editTextEmail.getText().toString().trim());
                        model.setPostleitzahl      (editTextPostCode.getText().toString().trim());
                        // Both passwords are trimmed, as in checkEntries. The value compared there
                        // is therefore exactly the value sent, with leading and trailing spaces
                        // dropped.
                        model.setPassword           (editTextPassword.getText().toString().trim());
                        model.setPasswordConfirmed  (editTextPasswordRepeat.getText().toString().trim());

                        // Double-brace initialization creates an anonymous ArrayList subclass
                        // whose initializer adds the one role string. Every request carries
                        // exactly that single role.
                        ArrayList<String> rollen = new ArrayList<String>() {
                            {
                                add("Mitglied");
                            }
                        };
                        model.setRollen(rollen);
                        model.setProcessUrl("");
                        model.setPerson(person);

                        // The task gets the activity context and reports back to this fragment
                        // through RegistrationTaskListener.
                        RegistrationTask task = new RegistrationTask(mContext);
                        task.setRegistrationTaskListener(this);
                        // From Honeycomb on, AsyncTask.execute runs tasks one after another on a
                        // single background thread. executeOnExecutor with THREAD_POOL_EXECUTOR
                        // lets this request run alongside other tasks. Earlier versions already
                        // used a pool for execute.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, model);
                        } else {
                            task.execute(model);
                        }
                    }
                }
                break;

            // MALE and FEMALE show the first and last name groups and hide company. COMPANY does
            // the opposite.
            case RADIO_SALUTATION1:

                    salutation = Salutation.MALE;

                    relativeLayoutFirstName.setVisibility(View.VISIBLE);
                    relativeLayoutLastName.setVisibility(View.VISIBLE);
                    relativeLayoutCompany.setVisibility(View.GONE);

                break;
            case RADIO_SALUTATION2:

                    salutation = Salutation.FEMALE;

                    relativeLayoutFirstName.setVisibility(View.VISIBLE);
                    relativeLayoutLastName.setVisibility(View.VISIBLE);
                    relativeLayoutCompany.setVisibility(View.GONE);

                break;
            case RADIO_SALUTATION3:
                    salutation = Salutation.COMPANY;

                    relativeLayoutFirstName.setVisibility(View.GONE);
                    relativeLayoutLastName.setVisibility(View.GONE);
                    relativeLayoutCompany.setVisibility(View.VISIBLE);

                    break;
        }
    }

    /**
     * Clears the password or password repeat field when it gains focus.
     * @param view The view which had it's focus changed.
     * @param hasFocus true if the view now has focus
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus)
    {
        // Only the two password fields register this listener, so the tag is always
        // EDIT_TEXT_PASSWORD or EDIT_TEXT_REPEAT.
        int tag = (int)view.getTag();

        switch (tag) {
            case EDIT_TEXT_PASSWORD:
                // Clears only on gaining focus, not on losing it. Returning to either field means
                // typing its whole value again.
                if (hasFocus) {
                    editTextPassword.setText("");
                }
                break;
            case EDIT_TEXT_REPEAT:
                if (hasFocus) {
                    editTextPasswordRepeat.setText("");
                }
                break;
        }
    }


    /**
     * Empty until onCreateView sets it to the screen title.
     */
    private String  name = "";

    /**
     * Shows a one-button dialog with title text1, message text2 and button label text3 in the
     * child fragment manager. It needs the fragment to be attached, because it uses
     * getChildFragmentManager.
     */
    private void createBasicDialog(String text1, String text2, String text3) {
        // Create new BasicPopup instance with texts for general information popup and show
        String content1 = text1;
        String content2 = text2;
        String content3 = text3;
        // Overwrites the previous reference. An older dialog still on screen is no longer the one
        // buttonPositiveClick matches.
        basicDialogFragment = BasicDialogFragment.getInstance(content1, content2, content3);
        // Inform fragment on click (on button dialog) listeners
        basicDialogFragment.setBasicPopupButtonListener(this);
        // Every dialog uses the same fragment tag. Several may be shown at once, for example a
        // field error followed later by a task error.
        basicDialogFragment.show(getChildFragmentManager(), BASIC_DIALOG_FRAGMENT_KEY);
    }

    /**
     * Called when a dialog's positive button is pressed. It dismisses the dialog only if it
     * belongs to the latest created dialog fragment.
     */
    @Override
    public void buttonPositiveClick(DialogInterface dialog)
    {
        // The null check covers a button press before any dialog was created through
        // createBasicDialog.
        if (basicDialogFragment != null && dialog.equals(basicDialogFragment.getDialog())) {
            basicDialogFragment.dismiss();
        }
    }

    @Override
    public void taskStarted() {
        mListener.taskStarted();
    }

    @Override
    public void registrationTaskSuccessful()
    {
        mListener.registrationSuccessful();
    }

    @Override
    public void registrationTaskFailed(String errorTitle, String errorMessage)
    {
        // The listener receives only the message and never the title. It is informed even when the
        // fragment is no longer added.
        mListener.registrationFailed(errorMessage);
        // A form closed while the task ran (back pressed, or the screen gone) shows no dialog.
        if (!isAdded()) {
            return;
        }
        String dialogTitle   = errorTitle;
        String dialogMessage = errorMessage;
        String dialogButton  = getResources().getString(R.string.ok);
        createBasicDialog(dialogTitle, dialogMessage, dialogButton);
    }

    /**
     * Returns true only when every rule passes. Otherwise it shows the dialog for the first
     * failing rule and returns false, so only one problem is reported per attempt. The order is
     * required fields, then salutation, then name or company, then email format, then numeric
     * customer number, then password match. For example, a valid form with passwords "abc1" and
     * "abc2" passes every earlier rule and fails only the match check.
     */
    private boolean checkEntries() {

        String dialogTitle;
        String dialogMessage;
        String dialogButton;

        String  entryCheck;
        String  entryCheck1;

        boolean result = false;

        // FIRST NAME, LAST NAME, COMPANY
        String  entryCheck2 = editTextFirstName.getText().toString().trim();
        String  entryCheck3 = editTextLastName.getText().toString().trim();
        String  entryCheck4 = editTextCompany.getText().toString().trim();

        // PostCode, CustomerNumber, EMail and Password
        String  entryCheck5 = editTextPostCode.getText().toString().trim();
        String  entryCheck6 = editTextCustomerNumber.getText().toString().trim();
        String  entryCheck7 = editTextEmail.getText().toString().trim();
        String  entryCheck8 = editTextPassword.getText().toString().trim();
        String  entryCheck9 = editTextPasswordRepeat.getText().toString().trim();

        // Postcode, customer number, email, password and its repeat are always required, whatever
        // the salutation. Any empty one gives the generic hint message.
        if (entryCheck5.equals("") || entryCheck6.equals("") || entryCheck7.equals("") || entryCheck8.equals("") || entryCheck9.equals("")) {
            dialogTitle   = getResources().getString(R.string.popup_tip_title);
            dialogMessage = getResources().getString(R.string.registration_activity_hint_message);
            dialogButton  = getResources().getString(R.string.ok);
            createBasicDialog(dialogTitle, dialogMessage, dialogButton);
        } else {

            // The salutation is checked after the always-required fields, so an empty field is
            // reported first.
            if (salutation == null) {
                dialogTitle   = getResources().getString(R.string.popup_tip_title);
                dialogMessage = getResources().getString(R.string.registration_activity_hint_message);
                dialogButton  = getResources().getString(R.string.ok);
                createBasicDialog(dialogTitle, dialogMessage, dialogButton);
            } else {

                // For MALE or FEMALE this fails only when both first and last name are empty. One
                // filled name part is enough to pass.
                if (salutation != null && (salutation == Salutation.MALE || salutation == Salutation.FEMALE)) {
                    if (entryCheck2.equals("") && entryCheck3.equals("")) {
                        dialogTitle   = getResources().getString(R.string.popup_tip_title);
                        dialogMessage = getResources().getString(R.string.registration_activity_hint_message);
                        dialogButton  = getResources().getString(R.string.ok);
                        createBasicDialog(dialogTitle, dialogMessage, dialogButton);
                        return result;
                    }
                }

                // For COMPANY only the company field matters. First and last name may be empty.
                if (salutation != null && salutation == Salutation.COMPANY) {
                    if (entryCheck4.equals("")) {
                        dialogTitle   = getResources().getString(R.string.popup_tip_title);
                        dialogMessage = getResources().getString(R.string.registration_activity_hint_message);
                        dialogButton  = getResources().getString(R.string.ok);
                        createBasicDialog(dialogTitle, dialogMessage, dialogButton);
                        return result;
                    }
                }

                entryCheck = entryCheck5;

                if (entryCheck.isEmpty()) {
                    dialogTitle   = getResources().getString(R.string.popup_tip_title);
                    dialogMessage = getResources().getString(R.string.registration_activity_invalid_zipcode_message);
                    dialogButton  = getResources().getString(R.string.ok);
                    createBasicDialog(dialogTitle, dialogMessage, dialogButton);
                    return result;
                }

                entryCheck = entryCheck7;

                // The format test is delegated to RegularExpressionHelper.isValidEmail and runs on
                // the trimmed text.
                if (!RegularExpressionHelper.isValidEmail(entryCheck)) {

                    dialogTitle   = getResources().getString(R.string.popup_tip_title);
                    dialogMessage = getResources().getString(R.string.registration_activity_invalid_email_message);
                    dialogButton  = getResources().getString(R.string.ok);
                    createBasicDialog(dialogTitle, dialogMessage, dialogButton);
                    return result;
                }


                entryCheck  = entryCheck8;
                entryCheck1 = entryCheck9;

                if (entryCheck.isEmpty()) {
                    dialogTitle   = getResources().getString(R.string.popup_tip_title);
                    dialogMessage = getResources().getString(R.string.registration_activity_information_message_password);
                    dialogButton  = getResources().getString(R.string.ok);
                    createBasicDialog(dialogTitle, dialogMessage, dialogButton);
                    needPasswordClear = true;
                    needRepeatPasswordClear = true;
                    return result;
                }


                // The customer number is already known to be non-empty here. It must pass
                // RegularExpressionHelper.isNumeric, so a value such as "12a" fails with the
                // member number message.
                if (!entryCheck6.isEmpty() && !RegularExpressionHelper.isNumeric(entryCheck6)) {
                    dialogTitle   = getResources().getString(R.string.popup_tip_title);
                    dialogMessage = getResources().getString(R.string.registration_activity_invalid_memberno_message);
                    dialogButton  = getResources().getString(R.string.ok);
                    createBasicDialog(dialogTitle, dialogMessage, dialogButton);
                    return result;
                }

                // The comparison is case-sensitive and uses the trimmed values. "Secret" and
                // "secret " differ, but "secret" and "secret " match.
                if (!entryCheck.equals(entryCheck1)) {
                    dialogTitle   = getResources().getString(R.string.popup_tip_title);
                    dialogMessage = getResources().getString (R.string.registration_activity_hint_passwords_not_equal);
                    dialogButton  = getResources().getString(R.string.ok);
                    createBasicDialog(dialogTitle, dialogMessage, dialogButton);
                    needPasswordClear = true;
                    needRepeatPasswordClear = true;
                    return result;
                }

                // Reached only after every rule above has passed without returning early.
                result = true;
            }
        }

        return result;
    }

    /**
     * Set listener for the registration events of this fragment.
     *
     * @param listener the listener informed about fragment and registration events
     */
    public void setRegistrationFragmentListener(RegistrationFragmentListener listener) {
        // Must be called before the activity is created, because onActivityCreated calls
        // fragmentOpened on this listener.
        this.mListener = listener;
    }

    /**
     * Listener interface for fragment and registration events
     */
    public interface RegistrationFragmentListener {
        /**
         * Receives the screen title resolved in onCreateView.
         */
        void fragmentOpened(String name);
        /**
         * Called when the registration task reports that it has started.
         */
        void taskStarted();
        /**
         * Called once the task reports success.
         */
        void registrationSuccessful();
        /**
         * Receives the task's error message only. The title goes solely into this fragment's own
         * dialog.
         */
        void registrationFailed(String errorText);
    }
}
