/*
 * Shows the account library's login fragment in a frame and acts as its listener, turning its
 * callbacks into this activity's result. In onCreate the library is given its auth URL, client ID
 * and secret before the fragment is created. Every callback clears loginRunning and hides the
 * progress bar. A successful login also stores the access token in private preferences and
 * finishes with RESULT_OK, handing back the follow-up intent read from the launching extras. Back
 * presses do nothing while loginRunning is set; otherwise they pop the fragment's own stack before
 * leaving the activity.
 */
package de.renmeno.tourset.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentTransaction;

import de.renmeno.accountlibrary.AccountLibrary;
import de.renmeno.accountlibrary.apis.IdentityApi.Models.TokenModel;
import de.renmeno.accountlibrary.fragments.LoginFragment;
import de.renmeno.tourset.R;
import de.renmeno.tourset.utils.AppConstants;

public class LoginActivity
        extends ADACActivity
        implements LoginFragment.LoginFragmentListener {


    private LoginFragment loginFragment;
    /**
     * While true, onBackPressed ignores the key entirely; each listener callback resets it to
     * false.
     */
    private boolean loginRunning;
    private String pathToTrack;
    /**
     * Stays null when the launching intent has no extras or lacks the key, and is then returned as
     * a null extra.
     */
    private Intent activityToNavigate;


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.loginRunning    = false;
        this.setContentView(R.layout.activity_login);
        this.setTitle(R.string.login_activity_title);
        this.setTitleColor(getResources().getColor(R.color.black));
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            this.pathToTrack        = extras.getString("PATH");
            // The follow-up intent is read as a Parcelable extra and put back into the result on
            // success, so the caller can continue where it left off.
            this.activityToNavigate = extras.getParcelable("categoryToNavigateAfterLogin");
        }
        // set up account library settings
        this.setUpAccountLibrary();
        // init login fragment
        this.loginFragment = LoginFragment.newInstance();
        // The listener is registered before the transaction is committed, so the fragment's
        // callbacks reach this activity as soon as it starts working.
        this.loginFragment.setLoginFragmentListener(this);
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        // Each onCreate adds a fresh fragment instance into login_activity_frame under the tag
        // "tag".
        transaction.add(R.id.login_activity_frame, this.loginFragment, "tag");
        transaction.commit();
    }


    protected void onRestart() {
        super.onRestart();
    }


    @Override
    public void loginSuccessful(TokenModel tokenModel) {
        this.loginRunning = false;
        this.hideProgressBar();
        Intent intent = new Intent();
        intent.putExtra("categoryToNavigateAfterLogin", this.activityToNavigate);
        intent.putExtra("result", true);
        // The result is set before finish, so the caller's onActivityResult receives RESULT_OK,
        // the follow-up intent and result=true.
        this.setResult(RESULT_OK, intent);
        SharedPreferences preferences = this.getSharedPreferences("PreferencesFile", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("LastToken", tokenModel.getAccessToken());
        // apply writes to disk in the background, so finish does not wait for the token to be
        // persisted; the in-memory preferences already hold it.
        editor.apply();
        this.finish();
    }


    @Override
    public void loginFailed(String errorMessage) {
        this.loginRunning = false;
        this.hideProgressBar();
    }


    @Override
    public void recoverPasswordSuccessful() {
        this.loginRunning = false;
        this.hideProgressBar();
    }


    @Override
    public void recoverPasswordFailed(String errorMessage) {
        this.loginRunning = false;
        this.hideProgressBar();
    }


    @Override
    public void forgotUsernameSuccessful() {
        this.loginRunning = false;
        this.hideProgressBar();
    }


    @Override
    public void forgotUsernameFailed(String errorMessage) {
        this.loginRunning = false;
        this.hideProgressBar();
    }


    @Override
    public void registrationSuccessful() {
        this.loginRunning = false;
        this.hideProgressBar();
    }


    @Override
    public void registrationFailed(String errorMessage) {
        this.loginRunning = false;
        this.hideProgressBar();
    }


    @Override
    public void fragmentOpened(String fragmentTag) {
        // The fragment's tag string becomes the window title, so the title follows whichever inner
        // screen the fragment opened.
        this.setTitle(fragmentTag);
    }


    @Override
    public void onBackPressed() {
        if (!this.loginRunning) {
            // Leaves the activity only when the fragment shows its first screen; deeper screens
            // are popped one at a time.
            if (loginFragment.isOnTopOfStack()) {
                super.onBackPressed();
            } else {
                loginFragment.popTopFragment();
            }
        }
    }


    @Override
    public void taskStarted() {

    }


    /**
     * Runs in onCreate before LoginFragment.newInstance, so the library already has its URL and
     * client credentials when the fragment is created. The debug log records the URL and client ID
     * under the tag REFRESH_TOKEN.
     */
    private void setUpAccountLibrary() {
        AccountLibrary.setWebserviceUrl(AppConstants.getBaseAuthURL());
        AccountLibrary.setClientId(AppConstants.getClientId());
        AccountLibrary.setClientSecret(AppConstants.getClientSecret());

        Log.d("REFRESH_TOKEN", "Webservice URL: " + AppConstants.getBaseAuthURL() + "\n" +
              "Client ID: "       + AppConstants.getClientId()                     + "\n" +
              "Debug Mode: false"                                                   + "\n" );
    }

}
