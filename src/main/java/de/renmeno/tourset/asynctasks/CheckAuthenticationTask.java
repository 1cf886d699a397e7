/*
 * Checks a client token against the authentication web service on a background thread and reports
 * the outcome on the main thread. A non-null response first triggers onAuthenticationFinished. If
 * the result is OK and both tokens are non-empty, the tokens are saved under LastToken and
 * LastRawToken in the private "PreferencesFile" preferences and onAuthenticationSuccessful
 * follows; otherwise onAuthenticationError does. A null response produces no callback at all. The
 * listener is optional and can be attached, replaced or detached while the task runs.
 */
package de.renmeno.tourset.asynctasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import de.renmeno.tourset.enums.WebServiceResult;
import de.renmeno.tourset.interfaces.CheckAuthenticationListener;
import de.renmeno.tourset.models.ClientAuthenticationResponse;
import de.renmeno.tourset.utils.ADACToursetsApplication;
import de.renmeno.tourset.webservices.AuthenticationWebServiceClient;

public class CheckAuthenticationTask extends AsyncTask<String, Void, ClientAuthenticationResponse> {

	/**
	 * May be null at any time; every callback site checks it before use.
	 */
	private CheckAuthenticationListener checkAuthenticationListener;

	public CheckAuthenticationTask(CheckAuthenticationListener checkAuthenticationListener) {
		super();
		this.checkAuthenticationListener = checkAuthenticationListener;
	}

	// default constructor without an assigned listener
	public CheckAuthenticationTask() {
	}

	@Override protected ClientAuthenticationResponse doInBackground(String... params) {
		// Expects execute to be called with the token as its first argument; an empty token
		// returns null without any network call.
		String token = params[0];
		if (isCancelled() || token.isEmpty()) {
			return null;
		}
		AuthenticationWebServiceClient authenticationWebServiceClient = new AuthenticationWebServiceClient();
		ClientAuthenticationResponse clientAuthenticationResponse = authenticationWebServiceClient.clientTokenAuthSuccess(token);
		return clientAuthenticationResponse;
	}

	public void setListenerAttached(CheckAuthenticationListener listener) {
		checkAuthenticationListener = listener;
	}

	/**
	 * After detaching, a successful response still updates the stored tokens; only the
	 * notifications are lost.
	 */
	public void setListenerDetached() {
		checkAuthenticationListener = null;
	}

	/**
	 * AsyncTask calls onCancelled instead of onPostExecute, so clearing the listener here ensures
	 * a cancelled check notifies nobody.
	 */
	@Override protected void onCancelled() {
		checkAuthenticationListener = null;
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(ClientAuthenticationResponse clientAuthenticationResponse) {
		// Null comes from a cancelled task, an empty token or a null client response, and in each
		// case no listener is told anything.
		if (clientAuthenticationResponse == null) {
			super.onPostExecute(clientAuthenticationResponse);
			return;
		}

		if (checkAuthenticationListener != null) {
			checkAuthenticationListener.onAuthenticationFinished(clientAuthenticationResponse);
		}

		// Tokens are persisted only when the service says OK and both encoded and raw tokens are
		// non-empty; an OK with an empty token is reported as an error.
		if (clientAuthenticationResponse.getWebServiceResult() == WebServiceResult.OK && !clientAuthenticationResponse.getTokenEncoded().isEmpty() &&
				!clientAuthenticationResponse.getTokenRaw().isEmpty()) {

			SharedPreferences.Editor preferenceEditor = ADACToursetsApplication.getAppContext().getSharedPreferences("PreferencesFile", Context.MODE_PRIVATE).edit();
			preferenceEditor.putString("LastToken", clientAuthenticationResponse.getTokenEncoded());
			preferenceEditor.putString("LastRawToken", clientAuthenticationResponse.getTokenRaw());
			// apply commits the edit in memory immediately and writes the file asynchronously, so
			// this does not block the main thread.
			preferenceEditor.apply();

			if (checkAuthenticationListener != null) {
				checkAuthenticationListener.onAuthenticationSuccessful();
			}
		}
		else {
			if (checkAuthenticationListener != null) {
				checkAuthenticationListener.onAuthenticationError(clientAuthenticationResponse);
			}
		}
		super.onPostExecute(clientAuthenticationResponse);
	}
}
