/*
 * Shows a password-recovery form where the user enters a login name, and runs a ForgotPasswordTask
 * for it. onCreateView finds the three buttons and gives each an integer tag; onClick dispatches
 * on that tag. For the send button, onClick checks connectivity and a non-empty entry, then starts
 * the task. The task reports back through taskStarted and the recoverPassword callbacks, which
 * forward to the host listener and show a dialog. setRecoverPasswordFragmentListener must be
 * called before onActivityCreated, and mContext is only assigned there.
 */
package de.renmeno.accountlibrary.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;

import de.renmeno.accountlibrary.R;
import de.renmeno.accountlibrary.apis.IdentityApi.Models.ForgotPasswordModel;
import de.renmeno.accountlibrary.tasks.ForgotPasswordTask;
import de.renmeno.tourset.utils.ConnectivityHelper;

/**
 * Acts as the click listener for its buttons, the button listener for its own dialogs and the
 * callback target of the recovery task.
 */
public class PasswordForgottenFragment extends Fragment implements View.OnClickListener, BasicDialogFragment.BasicPopupButtonListener, ForgotPasswordTask.RecoverPasswordTaskListener {
    public final static String TAG = PasswordForgottenFragment.class.getSimpleName();
    /**
     * Every dialog is shown under this one tag in the child fragment manager.
     */
    private final String BASIC_DIALOG_FRAGMENT_KEY = "BasicDialogFragmanetKey";
    private final String WEBTREKK_MODULE = "passwort_vergessen";

    /**
     * Assigned in onActivityCreated; onClick uses it for the connectivity check and for building
     * the task.
     */
    private Context mContext;
    /**
     * Called in onActivityCreated and the task callbacks without a null check, so the host must
     * set it before the fragment reaches onActivityCreated.
     */
    private RecoverPasswordFragmentListener mListener;

    // Views & EditTexts
    private EditText editEmail;
    private ImageButton usernameClearButton;
    private ImageButton usernameInformationButton;
    private Button buttonPasswordForgotten;

    // Actions
    private final int BUTTON_SEND_PASSWORD = 1;
    /**
     * Tag values stored on the buttons in onCreateView and read back in onClick; they must stay
     * distinct so the switch can tell the buttons apart.
     */
    private final int BUTTON_USERNAME_INFO = 10;
    private final int BUTTON_USERNAME_CLEAR = 20;

    // User entries
    private String name = "";
    /**
     * Filled by checkEntry when validation fails and shown by onClick in the same click.
     */
    private String errorBody;

    // Dialogs
    private BasicDialogFragment passwordForgottenDialog;

    protected static PasswordForgottenFragment newInstance() {
        PasswordForgottenFragment fragment = new PasswordForgottenFragment();

        return fragment;
    }

    public PasswordForgottenFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View result = inflater.inflate(R.layout.fragment_password_forgotten, container, false);

        editEmail = (EditText) result.findViewById(R.id.editText_password_forgotten_email);
        // onCreateActionMode returns false, so the text-selection action mode never starts and the
        // copy/paste toolbar stays hidden for this field.
        editEmail.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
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

        usernameClearButton = (ImageButton) result.findViewById(R.id.password_forgotten_button_email_clear);
        usernameClearButton.setTag(BUTTON_USERNAME_CLEAR);
        usernameClearButton.setOnClickListener(this);

        usernameInformationButton = (ImageButton) result.findViewById(R.id.password_forgotten_button_email_information);
        usernameInformationButton.setTag(BUTTON_USERNAME_INFO);
        usernameInformationButton.setOnClickListener(this);

        buttonPasswordForgotten = (Button) result.findViewById(R.id.button_password_forgotten);
        buttonPasswordForgotten.setTag(BUTTON_SEND_PASSWORD);
        buttonPasswordForgotten.setOnClickListener(this);

        // The screen title is read here and passed to the host later in onActivityCreated.
        name = getResources().getString(R.string.password_forgotten_activity_title);

        return result;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mListener.fragmentOpened(name);

        mContext = getActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onClick(View v) {
        // Unboxes the Integer tag set in onCreateView.
        int action = (Integer) v.getTag();

        switch (action) {
            case BUTTON_SEND_PASSWORD:
                // Connectivity is checked before the entry, so an offline user gets the
                // no-internet dialog even when the field is empty.
                if (!ConnectivityHelper.hasInternetConnection(mContext.getApplicationContext())) {
                    createBasicDialog(
                            getResources().getString(R.string.popup_tip_title),
                            getResources().getString(R.string.popup_no_internet_message),
                            getResources().getString(R.string.ok)
                    );
                    return;
                }

                // Trimming makes whitespace-only input count as empty: "  " becomes "" and
                // checkEntry rejects it.
                String email = editEmail.getText().toString().trim();
                if(checkEntry(email)) {

                    ForgotPasswordTask task = new ForgotPasswordTask(mContext);
                    task.setRecoverPasswordTaskListener(this);
                    ForgotPasswordModel emailModel = new ForgotPasswordModel();
                    emailModel.setLoginName(email);
                    // From Honeycomb on, plain execute runs tasks one after another on a shared
                    // serial executor; the thread pool lets this task run alongside others.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB){
                        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, emailModel);
                    } else {
                        task.execute(emailModel);
                    }

                } else {
                    // errorBody was set by checkEntry during this same click.
                    createBasicDialog(
                            getResources().getString(R.string.popup_tip_title),
                            errorBody,
                            getResources().getString(R.string.ok)
                    );
                }
                break;
            case BUTTON_USERNAME_INFO:
                createBasicDialog(
                        getResources().getString(R.string.password_forgotten_activity_email_information_dialog_title),
                        getResources().getString(R.string.password_forgotten_activity_email_information_dialog_message),
                        getResources().getString(R.string.ok)
                );
                break;
            case BUTTON_USERNAME_CLEAR:
                editEmail.setText("");
                break;
        }
    }

    /**
     * Each call replaces passwordForgottenDialog, so only the newest dialog can be dismissed
     * through buttonPositiveClick.
     */
    private void createBasicDialog(String title, String message, String buttonCaption) {
        passwordForgottenDialog = BasicDialogFragment.getInstance(
                title,
                message,
                buttonCaption
        );
        passwordForgottenDialog.setBasicPopupButtonListener(this);
        passwordForgottenDialog.show(getChildFragmentManager(), BASIC_DIALOG_FRAGMENT_KEY);
    }


    @Override
    public void buttonPositiveClick(DialogInterface dialog) {
        // Dismisses only when the click came from the dialog this fragment last showed.
        if (passwordForgottenDialog != null && dialog.equals(passwordForgottenDialog.getDialog())) {
            passwordForgottenDialog.dismiss();
        }
    }

    @Override
    public void taskStarted() {
        mListener.taskStarted();
    }

    /**
     * The host is notified first, then the title, text and button caption supplied by the task are
     * shown in a dialog.
     */
    @Override
    public void recoverPasswordSuccessful(String title, String text, String buttonTitle) {
        mListener.recoverPasswordSuccessful();
        createBasicDialog(title, text, buttonTitle);
    }

    @Override
    public void recoverPasswordFailed(String title, String text, String buttonTitle) {
        // The host receives only the message text, while the dialog also shows the task's title
        // and caption.
        mListener.recoverPasswordFailed(text);
        createBasicDialog(title, text, buttonTitle);
    }


    /**
     * The only check is for an empty entry; any non-empty text passes. On failure it returns false
     * and stores the message in errorBody.
     */
    private boolean checkEntry(String email){
        boolean result = true;

        if(email.isEmpty()){
            result = false;
            errorBody = getResources().getString(R.string.password_forgotten_activity_email_information_dialog_message);
        }

        return result;
    }

    public void setRecoverPasswordFragmentListener(RecoverPasswordFragmentListener listener) {
        mListener = listener;
    }

    /**
     * The host implements this to receive the screen title, the task start and the recovery
     * result.
     */
    public interface RecoverPasswordFragmentListener {
        void recoverPasswordSuccessful();
        void recoverPasswordFailed(String error);
        void taskStarted();
        void fragmentOpened(String name);
    }

}
