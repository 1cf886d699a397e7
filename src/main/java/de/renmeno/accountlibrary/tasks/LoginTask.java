/*
 * Exchanges login data for an access token in the background and reports the outcome through a
 * LoginTaskListener. onPreExecute initializes the API or fails immediately with a message.
 * onPostExecute also updates AccountLibrary's authenticated flag and the token kept by
 * PreferencesHelper. Success depends on whether the response holds a token, not on a success flag.
 */
package de.renmeno.accountlibrary.tasks;

import android.content.Context;
import android.os.AsyncTask;

import de.renmeno.accountlibrary.AccountLibrary;
import de.renmeno.accountlibrary.R;
import de.renmeno.accountlibrary.apis.IdentityApi.Enums.CallType;
import de.renmeno.accountlibrary.apis.IdentityApi.IdentityApi;
import de.renmeno.accountlibrary.apis.IdentityApi.Models.LoginModel;
import de.renmeno.accountlibrary.apis.IdentityApi.Models.TokenModel;
import de.renmeno.accountlibrary.apis.IdentityApi.Models.TokenResponseModel;
import de.renmeno.accountlibrary.utils.ErrorcodeHandler;
import de.renmeno.accountlibrary.utils.PreferencesHelper;

public class LoginTask extends AsyncTask<LoginModel, Void, TokenResponseModel> {

    private Context mContext;
    private IdentityApi mIdentity;
    private String mMessage;
    private LoginTaskListener mListener;

    public LoginTask(Context context) {
        this.mContext = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if(!AccountLibrary.initializeIdentityApi(mContext)) {
            mMessage = mContext.getResources().getString(R.string.popup_no_client_id);
            // Login failures carry only a message, with no title or button text, unlike the
            // forgot-password tasks.
            mListener.loginTaskFailed(mMessage);
            this.cancel(true);
        } else {
            mIdentity = AccountLibrary.getIdentityApi(mContext);
            mListener.taskStarted();
        }
    }

    @Override
    protected TokenResponseModel doInBackground(LoginModel... login) {
        // Uses the first LoginModel only; the blocking token request runs on the background
        // thread.
        return mIdentity.getAccessToken(login[0]);
    }

    @Override
    protected void onPostExecute(TokenResponseModel tokenResponseModel) {
        if (tokenResponseModel != null) {
            if (tokenResponseModel.getToken() != null) {
                AccountLibrary.setAuthenticated(true);
                // The token is saved before the listener is told, so code inside
                // loginTaskSuccessful that reads preferences already finds the new token.
                new PreferencesHelper(mContext).saveToken(tokenResponseModel.getToken());
                mListener.loginTaskSuccessful(tokenResponseModel.getToken());
            }
            else {
                // A response without a token clears both the flag and any stored token, so an
                // earlier session does not survive a rejected login.
                AccountLibrary.setAuthenticated(false);
                new PreferencesHelper(mContext).deleteToken();
                mMessage = new ErrorcodeHandler(mContext).retrieveMessageForTokenResponse(tokenResponseModel, CallType.AccessToken);
                mListener.loginTaskFailed(mMessage);
            }
        }
        else {
            // A null response leaves the authenticated flag and the stored token exactly as they
            // were.
            mMessage = mContext.getResources().getString(R.string.IdentityApi_GeneralError);
            mListener.loginTaskFailed(mMessage);
        }
    }

    public void setLoginTaskListener(LoginTaskListener taskListener) {
        mListener = taskListener;
    }

    public interface LoginTaskListener {
        void loginTaskSuccessful (TokenModel tokenModel);
        void loginTaskFailed (String message);
        void taskStarted ();
    }
}
