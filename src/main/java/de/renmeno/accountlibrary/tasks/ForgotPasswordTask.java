/*
 * Sends a forgot-password request to the identity API off the UI thread and reports the result to
 * a RecoverPasswordTaskListener as a popup title, message and button label. onPreExecute
 * initializes the API through AccountLibrary and then either reports failure or signals
 * taskStarted. doInBackground makes the blocking call with the first model, and onPostExecute
 * turns the response into a success or failure callback. The listener must be set before
 * execute(), because every phase calls it without a null check.
 */
package de.renmeno.accountlibrary.tasks;

import android.content.Context;
import android.os.AsyncTask;

import de.renmeno.accountlibrary.AccountLibrary;
import de.renmeno.accountlibrary.R;
import de.renmeno.accountlibrary.apis.IdentityApi.Enums.CallType;
import de.renmeno.accountlibrary.apis.IdentityApi.IdentityApi;
import de.renmeno.accountlibrary.apis.IdentityApi.Models.ForgotPasswordModel;
import de.renmeno.accountlibrary.apis.IdentityApi.Models.ResponseModel;
import de.renmeno.accountlibrary.utils.ErrorcodeHandler;

public class ForgotPasswordTask extends AsyncTask<ForgotPasswordModel, Void, ResponseModel> {

    private Context mContext;
    private IdentityApi mIdentity;
    private String mTitle;
    private String mMessage;
    private String mButton;
    /**
     * Package-private and assigned only through setRecoverPasswordTaskListener.
     */
    RecoverPasswordTaskListener mListener;

    public ForgotPasswordTask (Context context) {
        this.mContext = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Initialization runs on the UI thread before any network work, so a missing client id is
        // reported without a request being made.
        if(!AccountLibrary.initializeIdentityApi(mContext)) {
            mTitle = mContext.getResources().getString(R.string.popup_tip_title);
            mMessage = mContext.getResources().getString(R.string.popup_no_client_id);
            mButton = mContext.getResources().getString(R.string.ok);
            mListener.recoverPasswordFailed(mTitle, mMessage, mButton);
            // Once the task is cancelled, AsyncTask calls onCancelled instead of onPostExecute, so
            // the failure callback above is the only outcome the listener receives.
            this.cancel(true);
        } else {
            mIdentity = AccountLibrary.getIdentityApi(mContext);
            mListener.taskStarted();
        }
    }

    @Override
    protected ResponseModel doInBackground(ForgotPasswordModel... forgotPasswordModels) {
        // Only the first model is used and any extra ones are ignored; calling execute() with no
        // argument throws ArrayIndexOutOfBoundsException here.
        return mIdentity.forgotPassword(forgotPasswordModels[0]);
    }

    @Override
    protected void onPostExecute(ResponseModel responseModel) {
        // A null response means no result came back at all, so the general error text is used
        // instead of a server error code.
        if (responseModel != null) {
            if (responseModel.Success) {
                mTitle = mContext.getResources().getString(R.string.popup_email_sent_title);
                mMessage = mContext.getResources().getString(R.string.popup_email_sent_message);
                mButton = mContext.getResources().getString(R.string.ok);
                mListener.recoverPasswordSuccessful(mTitle, mMessage, mButton);
            }

            else {
                mTitle = mContext.getResources().getString(R.string.popup_tip_title);
                mButton = mContext.getResources().getString(R.string.ok);
                // ErrorcodeHandler converts the server's error into user text, and
                // CallType.ForgotPassword selects which call's messages apply.
                mMessage = new ErrorcodeHandler(mContext).retrieveMessageForResponse(responseModel, CallType.ForgotPassword);
                mListener.recoverPasswordFailed(mTitle, mMessage, mButton);
            }
        }

        else {
            mTitle = mContext.getResources().getString(R.string.popup_tip_title);
            mMessage = mContext.getResources().getString(R.string.IdentityApi_GeneralError);
            mButton = mContext.getResources().getString(R.string.ok);
            mListener.recoverPasswordFailed(mTitle, mMessage, mButton);
        }
    }

    public void setRecoverPasswordTaskListener(RecoverPasswordTaskListener taskListener) {
        mListener = taskListener;
    }

    public interface RecoverPasswordTaskListener {
        void recoverPasswordSuccessful (String title, String message, String button);
        void recoverPasswordFailed (String title, String message, String button);
        void taskStarted ();
    }
}
