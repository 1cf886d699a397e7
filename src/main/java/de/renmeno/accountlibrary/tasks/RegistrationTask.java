/*
 * Registers a new account through the identity API in the background and reports the outcome
 * through a RegistrationTaskListener. The flow is the same as in the other tasks: initialize or
 * fail in onPreExecute, make the blocking call, then map the response in onPostExecute. Success
 * passes no data, and failures pass a title and a message. Authentication state and stored tokens
 * are never touched.
 */
package de.renmeno.accountlibrary.tasks;

import android.content.Context;
import android.os.AsyncTask;

import de.renmeno.accountlibrary.AccountLibrary;
import de.renmeno.accountlibrary.R;
import de.renmeno.accountlibrary.apis.IdentityApi.Enums.CallType;
import de.renmeno.accountlibrary.apis.IdentityApi.IdentityApi;
import de.renmeno.accountlibrary.apis.IdentityApi.Models.RegistrationModel;
import de.renmeno.accountlibrary.apis.IdentityApi.Models.ResponseModel;
import de.renmeno.accountlibrary.utils.ErrorcodeHandler;

public class RegistrationTask extends AsyncTask<RegistrationModel, Void, ResponseModel> {

    private Context mContext;
    private IdentityApi mIdentity;
    private String mMessage;
    private RegistrationTaskListener mListener;
    private String mTitle;

    public RegistrationTask (Context context) {
        this.mContext = context;
    }

    @Override
    protected void onPreExecute () {
        super.onPreExecute();
        // The title is resolved before the initialization check because the failure callback just
        // below needs it.
        mTitle = mContext.getResources().getString(R.string.popup_tip_title);

        if(!AccountLibrary.initializeIdentityApi(mContext)) {
            mMessage = mContext.getResources().getString(R.string.popup_no_client_id);
            mListener.registrationTaskFailed(mTitle, mMessage);
            this.cancel(true);
        } else {
            mIdentity = AccountLibrary.getIdentityApi(mContext);
            mListener.taskStarted();
        }
    }

    @Override
    protected ResponseModel doInBackground(RegistrationModel... register) {
        // Sends only the first RegistrationModel.
        return mIdentity.register(register[0]);
    }

    @Override
    protected void onPostExecute(ResponseModel responseModel) {
        // The same title resource is loaded again, so the failure callbacks below always get it.
        mTitle = mContext.getResources().getString(R.string.popup_tip_title);
        if(responseModel != null) {
            // Only the Success field decides the outcome; the listener receives no response
            // details on success.
            if (responseModel.Success) {
                mListener.registrationTaskSuccessful();
            } else {
                // CallType.Register tells ErrorcodeHandler which registration-specific error texts
                // apply.
                mMessage = new ErrorcodeHandler(mContext).retrieveMessageForResponse(responseModel, CallType.Register);
                mListener.registrationTaskFailed(mTitle, mMessage);
            }
        }
        else {
            mMessage = mContext.getResources().getString(R.string.IdentityApi_GeneralError);
            mListener.registrationTaskFailed(mTitle, mMessage);
        }
    }

    public void setRegistrationTaskListener(RegistrationTaskListener taskListener) {
        mListener = taskListener;
    }

    public interface RegistrationTaskListener {
        void registrationTaskSuccessful ();
        void registrationTaskFailed(String title, String message);
        void taskStarted ();
    }
}
