/*
 * Asks the account service to reset the password for a mail address by POSTing to a URL that
 * carries the client id and the URL-encoded mail as query parameters. recoverPassword runs on the
 * calling thread and returns true only when the service answers 201 Created; any other status or
 * an IOException gives false.
 */
package de.renmeno.tourset.webservices;

import android.net.Uri;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.HttpStatus;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.methods.HttpPost;

import de.renmeno.tourset.utils.HttpConnectionHelper;

import java.io.IOException;

public class PasswordForgottenWebServiceClient {

	private static final String WEBSERVICE_METHOD = "/api/account/v1/ResetPassword?nbdisablejsd=true&clientId=%s&userId=%s";
	
	private enum RegisterWebserviceParameter{
		CLIENT_ID ("Clientid"), 
		USER_ID ("userId");
		
		private String stringValue;
		
		private RegisterWebserviceParameter(String value){
			this.stringValue = value;
		}
		
		@Override
		public String toString(){
			return this.stringValue;
		}
	}
	
	public boolean recoverPassword(String mail) {
		final String webServiceUrl = AuthenticationWebServiceClient.ADAC_WEBSERVICE_URL + WEBSERVICE_METHOD;
		// The format string has two %s slots, filled first with the client id and then with the
		// mail; Uri.encode escapes characters such as '@' and '+' so the mail stays one query
		// value.
		String formattedWebServiceUrl = String.format(webServiceUrl, AuthenticationWebServiceClient.CLIENT_ID_VALUE, Uri.encode(mail));
		
		try {
			HttpClient httpClient = HttpConnectionHelper.getHttpClient();
			HttpPost httpPost = new HttpPost(formattedWebServiceUrl);
			
			HttpResponse httpResponse = httpClient.execute(httpPost);
			int responseStatusCode = httpResponse.getStatusLine().getStatusCode();
			if(responseStatusCode == HttpStatus.SC_CREATED) return true;
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}
}
