/*
 * Registers a new user account by POSTing a UTF-8 form of salutation code, names, post code,
 * membership number, email and password to the account service, blocking the calling thread. The
 * HTTP outcome becomes a WebServiceResult. 201 Created gives OK. Other statuses are read as a JSON
 * error: its ErrorNumber picks the result and its ErrorText is attached. Socket, SSL, I/O and JSON
 * exceptions map to connection, certificate or general errors.
 */
package de.renmeno.tourset.webservices;

import android.util.Log;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.HttpStatus;
import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.StatusLine;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.entity.UrlEncodedFormEntity;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import de.renmeno.tourset.activities.RegistrationActivity;
import de.renmeno.tourset.enums.WebServiceResult;
import de.renmeno.tourset.utils.HttpConnectionHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLException;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationWebServiceClient {

	private static final String WEBSERVICE_METHOD = "/api/account/v1/register?nbdisablejsd=true&clientid=%s";
	private static final String PARAMETER_ADDRESS_CODE = "AddressCode";
	private static final String PARAMETER_FIRST_NAME = "FirstName";
	private static final String PARAMETER_LAST_NAME = "LastName";
	private static final String PARAMETER_POST_CODE = "PostCode";
	private static final String PARAMETER_MEMBERSHIP_NUMBER = "MembershipNumber";
	private static final String PARAMETER_EMAIL = "Email";
	private static final String PARAMETER_PASSWORD = "Password";
	private static final String TAG = "REGISTRATION_WEBSERVICE";

	public WebServiceResult registerUser(RegistrationActivity.Salutation salutation, String firstName, String lastName, String postCode,
			String membershipNumber, String email, String password) {
		WebServiceResult result;
		String addressCode;
		// The salutation becomes the numeric AddressCode form value: MALE 1, FEMALE 2, COMPANY 4,
		// any other constant 0.
		switch (salutation) {
			case MALE:
				addressCode = "1";
				break;
			case FEMALE:
				addressCode = "2";
				break;
			case COMPANY:
				addressCode = "4";
				break;
			default:
				addressCode = "0";
				break;
		}

		// Only the client id goes into the URL; all user data travels in the form body.
		String url = String.format(AuthenticationWebServiceClient.ADAC_WEBSERVICE_URL + WEBSERVICE_METHOD,
				AuthenticationWebServiceClient.CLIENT_ID_VALUE);
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair(PARAMETER_ADDRESS_CODE, addressCode));
		parameters.add(new BasicNameValuePair(PARAMETER_FIRST_NAME, firstName));
		parameters.add(new BasicNameValuePair(PARAMETER_LAST_NAME, lastName));
		parameters.add(new BasicNameValuePair(PARAMETER_POST_CODE, postCode));
		parameters.add(new BasicNameValuePair(PARAMETER_MEMBERSHIP_NUMBER, membershipNumber));
		parameters.add(new BasicNameValuePair(PARAMETER_EMAIL, email));
		parameters.add(new BasicNameValuePair(PARAMETER_PASSWORD, password));
		try {
			HttpPost httpPost = new HttpPost(url);
			// UTF-8 keeps non-ASCII characters in names intact; the body lists the pairs in the
			// order they were added.
			UrlEncodedFormEntity encodedFormEntity = new UrlEncodedFormEntity(parameters, "UTF-8");
			httpPost.setEntity(encodedFormEntity);
			HttpClient httpClient = HttpConnectionHelper.getHttpClient();

			HttpResponse response = httpClient.execute(httpPost);
			StatusLine statusLine = response.getStatusLine();
			int statusCode = statusLine.getStatusCode();
			if (statusCode == HttpStatus.SC_CREATED) {
				result = WebServiceResult.OK;
			} else {
				// read errormessages
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				// The whole error body is buffered; toString decodes it with the platform default
				// charset.
				response.getEntity().writeTo(out);
				out.close();
				String responseString = out.toString();
				// Example: the body [{"ErrorNumber":3,"ErrorText":"x"}] loses its leading '[' and
				// trailing ']' below, leaving one object for JSONObject. An empty body skips
				// parsing and gives GENERAL_API_ERROR.
				if (responseString != null && responseString.length() > 0) {
					// that shitty API constructs a string in square brackets
					if (responseString.charAt(0) == '[') {
						responseString = responseString.substring(1);
					}
					if (responseString.charAt(responseString.length() - 1) == ']') {
						responseString = responseString.substring(0, responseString.length() - 1);
					}
					JSONObject jsonObject = new JSONObject(responseString);
					int errorNumber = jsonObject.getInt("ErrorNumber");
					result = WebServiceResult.getWebServiceResult(errorNumber);
					// A null result means the error number maps to no specific constant, and the
					// general error then carries the server's text.
					if (result == null) {
						result = WebServiceResult.GENERAL_API_ERROR;
						// setResultText changes a shared enum constant, so the text stays on that
						// constant for later readers until it is set again.
						result.setResultText(jsonObject.getString("ErrorText"));
					} else {
						result.setResultText(jsonObject.getString("ErrorText"));
					}
				} else {
					result = WebServiceResult.GENERAL_API_ERROR;
				}
			}
		} catch (SocketException e) {
			// SocketException and SSLException are both IOException subtypes, so their clauses
			// must stay above the IOException clause to keep their own results.
			result = WebServiceResult.CONNECTION_ERROR;
			Log.e(TAG, "Error in RegistrationWebServiceClient - registerUser", e);
		} catch (SSLException e) {
			result = WebServiceResult.NO_PEER_CERTIFICATE;
			Log.e(TAG, "Error in RegistrationWebServiceClient - registerUser");
			if (e.getMessage() != null) {
				Log.i(TAG, e.getMessage());
			}
			if (e.getCause() != null) {
				Log.i(TAG, e.getCause().toString());
			}
			e.printStackTrace();
		} catch (IOException e) {
			result = WebServiceResult.GENERAL_API_ERROR;
			Log.e(TAG, "Error in RegistrationWebServiceClient - registerUser - IOException", e);
		} catch (JSONException e) {
			// Malformed JSON or a missing ErrorNumber or ErrorText key ends here.
			result = WebServiceResult.GENERAL_API_ERROR;
			Log.e(TAG, "Error in RegistrationWebServiceClient - registerUser - json parsing", e);
		}
		return result;

	}

}
