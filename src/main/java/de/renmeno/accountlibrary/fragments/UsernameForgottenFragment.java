/*
 * Reads an e-mail address, runs ForgotUsernameTask with it on the thread pool, and shows the
 * task's result in a dialog. The listener set through setForgotUsernameFragmentListener is told
 * when the screen opens, when the task starts and how it ended. It is called without a null check,
 * so it has to be set before onActivityCreated runs. The context handed to the task is the
 * activity, which is stored in onActivityCreated.
 */
package de.renmeno.accountlibrary.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import de.renmeno.accountlibrary.R;
import de.renmeno.accountlibrary.apis.IdentityApi.Models.ForgotUsernameModel;
import de.renmeno.accountlibrary.tasks.ForgotUsernameTask;

/**
 * Screen for requesting the user name by e-mail, with the result shown in a dialog and reported
 * to a ForgotUsernameFragmentListener; the counterpart of PasswordForgottenFragment.
 */
public class UsernameForgottenFragment extends Fragment implements BasicDialogFragment.BasicPopupButtonListener, ForgotUsernameTask.ForgotUsernameTaskListener {
    public final static String TAG = UsernameForgottenFragment.class.getSimpleName();
    /**
     * Each dialog is added to the child fragment manager under this one tag.
     */
    private final String BASIC_DIALOG_FRAGMENT_KEY = "BasicDialogFragmanetKey";

    private Context mContext;
    private ForgotUsernameFragmentListener mListener;
    private EditText editEmail;
    /**
     * Only the most recently created dialog is referenced here, so buttonPositiveClick can only
     * dismiss that one.
     */
    private BasicDialogFragment usernameForgottenDialog;

    public static UsernameForgottenFragment newInstance() {
        return new UsernameForgottenFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.fragment_username_forgotten, container, false);
        editEmail = (EditText) result.findViewById(R.id.editText_username_forgotten_email);
        result.findViewById(R.id.button_username_forgotten).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendUsername();
            }
        });
        return result;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mListener must already be set at this point, or this line throws.
        mListener.fragmentOpened(getResources().getString(R.string.username_forgotten_activity_title));
        // The activity becomes the context that sendUsername passes to the task.
        mContext = getActivity();
    }

    private void sendUsername() {
        // The text is trimmed, so an entry of only spaces counts as empty and shows the tip dialog
        // without sending a request.
        String email = editEmail.getText().toString().trim();
        if (email.isEmpty()) {
            createBasicDialog(getResources().getString(R.string.popup_tip_title),
                    getResources().getString(R.string.password_forgotten_activity_email_information_dialog_message),
                    getResources().getString(R.string.ok));
            return;
        }
        ForgotUsernameTask task = new ForgotUsernameTask(mContext);
        task.setForgotUsernameTaskListener(this);
        ForgotUsernameModel model = new ForgotUsernameModel();
        model.setEmail(email);
        // THREAD_POOL_EXECUTOR runs the task in parallel instead of queuing it behind other
        // AsyncTasks on the serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, model);
    }

    private void createBasicDialog(String title, String message, String buttonCaption) {
        usernameForgottenDialog = BasicDialogFragment.getInstance(title, message, buttonCaption);
        usernameForgottenDialog.setBasicPopupButtonListener(this);
        usernameForgottenDialog.show(getChildFragmentManager(), BASIC_DIALOG_FRAGMENT_KEY);
    }

    @Override
    public void buttonPositiveClick(DialogInterface dialog) {
        // Only a click on the dialog held in usernameForgottenDialog dismisses it; a click coming
        // from an older dialog is ignored here.
        if (usernameForgottenDialog != null && dialog.equals(usernameForgottenDialog.getDialog())) {
            usernameForgottenDialog.dismiss();
        }
    }

    @Override
    public void taskStarted() {
        mListener.taskStarted();
    }

    @Override
    public void forgotUsernameTaskSuccessful(String title, String message, String button) {
        // The listener hears of the success before the dialog with the task's texts is shown.
        mListener.forgotUsernameSuccessful();
        createBasicDialog(title, message, button);
    }

    @Override
    public void forgotUsernameTaskFailed(String title, String message, String button) {
        // On failure the listener gets only the message text, while the dialog shows the title,
        // message and button text.
        mListener.forgotUsernameFailed(message);
        createBasicDialog(title, message, button);
    }

    public void setForgotUsernameFragmentListener(ForgotUsernameFragmentListener listener) {
        mListener = listener;
    }

    public interface ForgotUsernameFragmentListener {
        void forgotUsernameSuccessful();
        void forgotUsernameFailed(String error);
        void taskStarted();
        void fragmentOpened(String name);
    }
}
