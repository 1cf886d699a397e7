/*
 * Renews the stored access token with the identity API in the background and reports through a
 * RefreshTokenTaskListener. onPreExecute initializes the API, signals taskStarted and loads the
 * saved token from PreferencesHelper. doInBackground refreshes that token, and onPostExecute
 * updates the authenticated flag and the stored token. The listener must be set before execute().
 */
package de.renmeno.accountlibrary.tasks;

import android.content.Context;
import android.os.AsyncTask;

import de.renmeno.accountlibrary.AccountLibrary;
import de.renmeno.accountlibrary.R;
import de.renmeno.accountlibrary.apis.IdentityApi.Enums.CallType;
import de.renmeno.accountlibrary.apis.IdentityApi.IdentityApi;
import de.renmeno.accountlibrary.apis.IdentityApi.Models.TokenModel;
import de.renmeno.accountlibrary.apis.IdentityApi.Models.TokenResponseModel;
import de.renmeno.accountlibrary.utils.ErrorcodeHandler;
import de.renmeno.accountlibrary.utils.PreferencesHelper;

public class RefreshTokenTask extends AsyncTask <Void, Void, TokenResponseModel> {

    private Context mContext;
    private IdentityApi mIdentity;
    private String mMessage;
    private RefreshTokenTaskListener mListener;
    /**
     * Token read from preferences in onPreExecute; doInBackground only reads it, so it is never
     * touched across threads at the same time.
     */
    private TokenModel mToken;

    public RefreshTokenTask(Context context) {
        this.mContext = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if(!AccountLibrary.initializeIdentityApi(mContext)) {
            mMessage = mContext.getResources().getString(R.string.popup_no_client_id);
            mListener.refreshTokenTaskFailed(mMessage);
            this.cancel(true);
        } else {
            mIdentity = AccountLibrary.getIdentityApi(mContext);
            mListener.taskStarted();
            // Loaded after taskStarted and only when initialization succeeded.
            mToken = new PreferencesHelper(mContext).retrieveToken();
        }
    }

    @Override
    protected TokenResponseModel doInBackground(Void... voids) {
        if(mToken != null ) {
           return mIdentity.refreshAccessToken(mToken);
        }
        // With no stored token, no request is made. The returned response has a null token, so
        // onPostExecute takes the failure path: it clears the flag, deletes the token and asks
        // ErrorcodeHandler for a message.
        return new TokenResponseModel(null, "", "");
    }

    @Override
    protected void onPostExecute(TokenResponseModel tokenResponseModel) {
        if (tokenResponseModel != null) {
            if (tokenResponseModel.getToken() != null){
                AccountLibrary.setAuthenticated(true);
                // The listener is notified before saveToken runs, so inside this callback the
                // preferences still hold the previous token.
                mListener.refreshTokenTaskSuccessful(tokenResponseModel.getToken());
                new PreferencesHelper(mContext).saveToken(tokenResponseModel.getToken());
            }
            else {
                AccountLibrary.setAuthenticated(false);
                new PreferencesHelper(mContext).deleteToken();
                // The message is looked up with CallType.AccessToken, the same call type the login
                // task uses.
                mMessage = new ErrorcodeHandler(mContext).retrieveMessageForTokenResponse(tokenResponseModel, CallType.AccessToken);
                mListener.refreshTokenTaskFailed(mMessage);
            }
        }
        else {
            mMessage = mContext.getResources().getString(R.string.IdentityApi_GeneralError);
            mListener.refreshTokenTaskFailed(mMessage);
        }
    }

    public void setRefreshTokenTaskListener(RefreshTokenTaskListener taskListener) {
        mListener = taskListener;
    }

    public interface RefreshTokenTaskListener {
        void refreshTokenTaskSuccessful (TokenModel tokenModel);
        void refreshTokenTaskFailed(String message);
        void taskStarted ();
    }
}
