/*
 * Authenticates a registered user against the account web service and converts the JSON reply into
 * a ClientAuthenticationResponse. There are two ways in: e-mail and password sent as a
 * form-encoded POST, or an existing token sent as a GET. Both build the same authenticate URL from
 * the configured base address and client id and run the request synchronously on a client from
 * HttpConnectionHelper. Each then reads the whole body into a string, strips one surrounding pair
 * of square brackets and parses the rest as a JSON object. Tokens are copied on success; otherwise
 * the server's ErrorNumber and ErrorText, or a WebServiceResult chosen by exception type, describe
 * the failure. Because execute blocks until the reply is read, callers must not run these methods
 * on the UI thread.
 */
package de.renmeno.tourset.webservices;

import android.util.Log;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.client.ClientProtocolException;
import cz.msebera.android.httpclient.client.entity.UrlEncodedFormEntity;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.conn.ConnectTimeoutException;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import de.renmeno.tourset.R;
import de.renmeno.tourset.enums.WebServiceResult;
import de.renmeno.tourset.models.ClientAuthenticationResponse;
import de.renmeno.tourset.utils.ADACToursetsApplication;
import de.renmeno.tourset.utils.HttpConnectionHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is the webservice entry point for registered user authentication and
 * authorization
 */
public class AuthenticationWebServiceClient {

    public static final String PREFERENCES_FILE_NAME = "PreferencesFile";
    public static final String LAST_TOKEN_PREFERENCE = "LastToken";
    public static final String LAST_RAW_TOKEN_PREFERENCE = "LastRawToken";
    // Enum of supported webservice parameter names
    private enum AuthenticationWebserviceParameter {
        CLIENT_ID("clientid"),
        USER_ID("userid"),
        PASSWORD("password"),
        TOKEN("token");

        private String stringValue;

        AuthenticationWebserviceParameter(String stringValue) {
            this.stringValue = stringValue;
        }

        /**
         * Returns the lowercase wire name, so string concatenation and BasicNameValuePair send for
         * example clientid rather than CLIENT_ID.
         */
        @Override
        public String toString() {
            return stringValue;
        }
    };

    private static final String TAG = AuthenticationWebServiceClient.class.getSimpleName();
    /**
     * Package-visible so the retrofit clients send the same client id. It and the base URL below
     * are read from string resources when this class is first loaded, so the application context
     * must already exist by then.
     */
    static final String CLIENT_ID_VALUE =
            ADACToursetsApplication.getAppContext().getString(R.string.authentication_client_id);
    public static final String ADAC_WEBSERVICE_URL =
            ADACToursetsApplication.getAppContext().getString(R.string.url_ws_madacde);
    /**
     * Ends with "&" so the next parameter can be appended directly; a full URL reads
     * <base>/api/account/v1/authenticate?nbdisablejsd=true&clientid=<id>.
     */
    private static final String WEBSERVICE_METHOD =
            "/api/account/v1/authenticate?nbdisablejsd=true&";

    /**
     * JSON keys read from the reply; TOKEN_RAW and TOKEN both name "Token", so they address the
     * same field.
     */
    private final String TOKEN_URL_ENCODED = "TokenUrlEncoded";
    private final String TOKEN_RAW = "Token";
    private final String TOKEN = "Token";
    private final String ERROR_NUMBER = "ErrorNumber";
    private final String ERROR_TEXT = "ErrorText";

    /**
     * Retrieves a token for registered user in order to authenticate him
     *
     * @param userId User identifier (email address)
     * @param password User password
     * @return the client authentication response containing a token encoded
     */
    public ClientAuthenticationResponse clientAuthenticationHTTPPost(String userId, String password) {
        // Fields not set below keep this object's defaults; on success this method fills only the
        // two tokens and sets no result code.
        ClientAuthenticationResponse clientAuthenticationResponse = new ClientAuthenticationResponse();
        final String ADAC_WEBSERVICE_CLIENT_AUTHENTICATION_URL_USER = ADAC_WEBSERVICE_URL +
                WEBSERVICE_METHOD +
                AuthenticationWebserviceParameter.CLIENT_ID.toString() + "=" + CLIENT_ID_VALUE;
        // Credentials travel in the POST body rather than the query string, encoded as UTF-8 form
        // data such as userid=<id>&password=<password>.
        List<NameValuePair> parameters = new ArrayList<>();
        parameters.add(new BasicNameValuePair(AuthenticationWebserviceParameter.USER_ID.toString(),
                userId));
        parameters.add(new BasicNameValuePair(AuthenticationWebserviceParameter.PASSWORD.toString(),
                password));

        try {
            HttpPost httpPost = new HttpPost(ADAC_WEBSERVICE_CLIENT_AUTHENTICATION_URL_USER);
            httpPost.setEntity(new UrlEncodedFormEntity(parameters, "UTF-8"));

            // Create httpclient and send the request
            DefaultHttpClient httpClient  = HttpConnectionHelper.getHttpClient();
            // Blocks until the server answers or the client's connection settings give up; a
            // timeout surfaces as one of the exceptions handled below.
            HttpResponse webServiceResponse = httpClient.execute(httpPost);
            // writeTo copies the whole entity into memory, and toString then decodes it with the
            // platform default charset.
            ByteArrayOutputStream out = new ByteArrayOutputStream();

            // Read the response
            webServiceResponse.getEntity().writeTo(out);
            out.close();

            // Extract JSON object from the webServiceResponse
            String responseString = out.toString();

            // An empty body skips parsing entirely, so the response is returned with only its
            // defaults.
            if (responseString != null && !responseString.equals("")) {
                try {
                    // A reply wrapped as a one-element array is unwrapped: one leading '[' and one
                    // trailing ']' are removed independently, so [{"Token":"x"}] becomes
                    // {"Token":"x"}.
                    if (responseString.charAt(0) == '[') {
                        responseString = responseString.substring(1);
                    }

                    // lastChar always has length one, so the cut below removes exactly the final
                    // ']'.
                    String lastChar = responseString.substring(responseString.length() - 1);
                    if (responseString.charAt(responseString.length() - 1) == ']'){
                        responseString = responseString.substring(0, responseString.length() - lastChar.length());
                    }

                    JSONObject json = new JSONObject(responseString);

                    // Both the URL-encoded and the raw token must be present; if either is missing
                    // or JSON null, the reply is treated as an error reply.
                    if (json.isNull(TOKEN_URL_ENCODED) || json.isNull(TOKEN)) {
                        // If the json object doesn't contain a valid token, set the appropriate error
                        // number
                        if (!json.isNull(ERROR_NUMBER)) {
                            // ErrorNumber is stored as the raw int from the server; keys absent
                            // from the reply leave the matching field unset.
                            clientAuthenticationResponse.setWebServiceResult(
                                    json.getInt(ERROR_NUMBER));
                        }
                        if (!json.isNull(ERROR_TEXT)) {
                            clientAuthenticationResponse.setErrorText(json.getString(ERROR_TEXT));
                        }
                    } else {
                        // Because TOKEN_RAW and TOKEN name the same key, the check above
                        // guarantees that both getString calls find a value.
                        clientAuthenticationResponse.setTokenEncoded(json.getString(TOKEN_URL_ENCODED));
                        clientAuthenticationResponse.setTokenRaw(json.getString(TOKEN_RAW));
                    }
                }
                catch (JSONException e) {
                    // An exception was thrown while trying to parse the responseString
                    clientAuthenticationResponse.setWebServiceResult(WebServiceResult.UNKNOWN_ERROR);
                    // A parse failure after a completed request still returns normally, with
                    // UNKNOWN_ERROR as the result.
                    Log.e(TAG, "Error in AuthenticationWebserviceClient.clientAuthentication(USER, PASSWORD) - trying to parse the json");
                    Log.d(TAG, "Error in AuthenticationWebserviceClient.clientAuthentication(USER, PASSWORD) - trying to parse the json", e);
                }
            }
        }
        catch (ClientProtocolException e) {
            // An exception was thrown while trying to authenticate using the token
            clientAuthenticationResponse.setWebServiceResult(WebServiceResult.UNKNOWN_ERROR);
            // Reports UNKNOWN_ERROR. This handler and the network handlers below all catch
            // IOException subclasses, so they must come before the final IOException catch, which
            // would otherwise absorb them and lose the specific result codes.
            Log.e(TAG, "Error in AuthenticationWebserviceClient.clientAuthentication(USER, PASSWORD) - trying to authenticate the user using the token");
            Log.d(TAG, "Error in AuthenticationWebserviceClient.clientAuthentication(USER, PASSWORD) - trying to authenticate the user using the token", e);
        }
        catch (SSLException e) {
            // No peer certificate
            clientAuthenticationResponse.setWebServiceResult(WebServiceResult.NO_PEER_CERTIFICATE);
            Log.e(TAG, "Error in AuthenticationWebserviceClient.clientAuthentication(USER, PASSWORD) - no peer certificate");
            Log.d(TAG, "Error in AuthenticationWebserviceClient.clientAuthentication(USER, PASSWORD) - no peer certificate", e);
        } catch (UnknownHostException e) {
            // Unknown host
            clientAuthenticationResponse.setWebServiceResult(WebServiceResult.CONNECTION_ERROR);
            // Unknown host, socket errors and connect timeouts all map to CONNECTION_ERROR, so the
            // result code alone does not tell them apart; only the log text does.
            Log.e(TAG, "Error in AuthenticationWebserviceClient.clientAuthentication(USER, PASSWORD) - Unknown host");
            Log.d(TAG, "Error in AuthenticationWebserviceClient.clientAuthentication(USER, PASSWORD) - Unknown host", e);
        } catch (SocketException e) {
            // Socket problems (request timeout / server down)
            clientAuthenticationResponse.setWebServiceResult(WebServiceResult.CONNECTION_ERROR);
            Log.e(TAG, "Error in AuthenticationWebserviceClient.clientAuthentication(USER, PASSWORD) - socket problems (request timed out / server down)");
            Log.d(TAG, "Error in AuthenticationWebserviceClient.clientAuthentication(USER, PASSWORD) - socket problems (request timed out / server down)", e);
        } catch (ConnectTimeoutException e) {
            // Connection timeout
            clientAuthenticationResponse.setWebServiceResult(WebServiceResult.CONNECTION_ERROR);
            Log.e(TAG, "Error in AuthenticationWebserviceClient.clientAuthentication(USER, PASSWORD) - connection timeout");
            Log.d(TAG, "Error in AuthenticationWebserviceClient.clientAuthentication(USER, PASSWORD) - connection timeout", e);
        } catch (IOException e) {
            // An exception was thrown while trying to read the response
            clientAuthenticationResponse.setWebServiceResult(WebServiceResult.UNKNOWN_ERROR);
            Log.e(TAG, "Error in AuthenticationWebserviceClient.clientAuthentication(USER, PASSWORD) - IO Exception");
            Log.d(TAG, "Error in AuthenticationWebserviceClient.clientAuthentication(USER, PASSWORD) - IO Exception", e);
        }

        // The returned object is never null; checked exceptions from the request are turned into
        // result codes rather than rethrown.
        return clientAuthenticationResponse;
    }


    /**
     * Retrieve the authentication response of the webservice for the token in parameter
     *
     * @param token The token retrieved after authentication for a specific {@code User}
     * @return The authentication response of the webservice, indicating if it was successful or
     * not,the error number and the error message, the account information and the token formatted
     * (URL encoded or not)
     */
    public ClientAuthenticationResponse clientTokenAuthSuccess(String token) {
        // Validates an existing token and returns the same response type as the password flow, but
        // with an explicit OK result on success.
        ClientAuthenticationResponse clientAuthenticationResponse = new ClientAuthenticationResponse();
        // Starts as UNKNOWN_ERROR so that paths setting nothing else still report a failure: a
        // ClientProtocolException, a JSON parse error, or an error reply without ErrorNumber. Only
        // a reply carrying an encoded token switches the result to OK.
        clientAuthenticationResponse.setWebServiceResult(WebServiceResult.UNKNOWN_ERROR.getResultId());

        // Create httpclient
        DefaultHttpClient httpClient = HttpConnectionHelper.getHttpClient();

        try {
            // The token is concatenated without encoding, so it must already be URL-safe; a token
            // abc gives ...clientid=<id>&token=abc.
            final String ADAC_WEBSERVICE_CLIENT_AUTHENTICATION_URL_TOKEN = ADAC_WEBSERVICE_URL +
                    WEBSERVICE_METHOD +
                    AuthenticationWebserviceParameter.CLIENT_ID.toString() + "=" + CLIENT_ID_VALUE + "&" +
                    AuthenticationWebserviceParameter.TOKEN.toString() + "=" + token;

            HttpGet request = new HttpGet(ADAC_WEBSERVICE_CLIENT_AUTHENTICATION_URL_TOKEN);
            request.setHeader("Content-Type", "json");

            // As in the POST flow, the call blocks and the body is buffered completely before
            // parsing.
            HttpResponse webServiceResponse = httpClient.execute(request);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            webServiceResponse.getEntity().writeTo(out);
            out.close();

            String responseString = out.toString();

            // Only null is excluded here. An empty body makes charAt(0) throw
            // StringIndexOutOfBoundsException, which the final catch-all turns into UNKNOWN_ERROR.
            if (responseString != null) {
                try {
                    // Same one-bracket unwrapping as in clientAuthenticationHTTPPost.
                    if (responseString.charAt(0) == '[') {
                        responseString = responseString.substring(1);
                    }

                    String lastChar = responseString.substring(responseString.length() - 1);
                    if (responseString.charAt(responseString.length() - 1) == ']'){
                        responseString = responseString.substring(0, responseString.length() - lastChar.length());
                    }

                    JSONObject json = new JSONObject(responseString);

                    // Unlike the password flow, only the URL-encoded token is required; the raw
                    // token is copied only when present.
                    if (json.isNull(TOKEN_URL_ENCODED)) {
                        // If the json object doesn't contain a valid token, set the appropriate error
                        // number
                        if (!json.isNull(ERROR_NUMBER)) {
                            // A server ErrorNumber replaces the UNKNOWN_ERROR default; without it
                            // the default stays.
                            clientAuthenticationResponse.setWebServiceResult(
                                    json.getInt(ERROR_NUMBER));
                        }
                        if (!json.isNull(ERROR_TEXT)) {
                            clientAuthenticationResponse.setErrorText(json.getString(ERROR_TEXT));
                        }
                    } else {
                        clientAuthenticationResponse.setTokenEncoded(json.getString(TOKEN_URL_ENCODED));
                        if (!json.isNull(TOKEN)) {
                            clientAuthenticationResponse.setTokenRaw(json.getString(TOKEN));
                        }
                        // OK is set only here, after the encoded token has been read.
                        clientAuthenticationResponse.setWebServiceResult(
                                WebServiceResult.OK);
                    }
                }
                catch (JSONException e) {
                    // An exception was thrown while trying to parse the responseString
                    Log.e(TAG, "Error in AuthenticationWebserviceClient.clientAuthentication(TOKEN) - trying to parse the json");
                    // Parse errors only log; the result stays UNKNOWN_ERROR from the initial
                    // default.
                    Log.d(TAG, "Error in AuthenticationWebserviceClient.clientAuthentication(TOKEN) - trying to parse the json", e);
                }
            }
        }
        catch (ClientProtocolException e) {
            // An exception was thrown while trying to authenticate using the token
            Log.e(TAG, "Error in AuthenticationWebserviceClient.clientAuthentication(TOKEN) - trying to authenticate the user using the token");
            // Only logs, so the result stays the UNKNOWN_ERROR default.
            Log.d(TAG, "Error in AuthenticationWebserviceClient.clientAuthentication(TOKEN) - trying to authenticate the user using the token", e);
        } catch (SSLException e) {
            // No peer certificate
            clientAuthenticationResponse.setWebServiceResult(WebServiceResult.NO_PEER_CERTIFICATE);
            Log.e(TAG, "Error in AuthenticationWebserviceClient.clientAuthentication(TOKEN) - no peer certificate");
            Log.d(TAG, "Error in AuthenticationWebserviceClient.clientAuthentication(TOKEN) - no peer certificate", e);
        } catch (UnknownHostException e) {
            // Unknown host
            clientAuthenticationResponse.setWebServiceResult(WebServiceResult.CONNECTION_ERROR);
            Log.e(TAG, "Error in AuthenticationWebserviceClient.clientAuthentication(TOKEN) - Unknown host");
            Log.d(TAG, "Error in AuthenticationWebserviceClient.clientAuthentication(TOKEN) - Unknown host", e);
        } catch (SocketException e) {
            // Socket problems (request timeout / server down)
            clientAuthenticationResponse.setWebServiceResult(WebServiceResult.CONNECTION_ERROR);
            Log.e(TAG, "Error in AuthenticationWebserviceClient.clientAuthentication(TOKEN) - socket problems (request timed out / server down)");
            Log.d(TAG, "Error in AuthenticationWebserviceClient.clientAuthentication(TOKEN) - socket problems (request timed out / server down)", e);
        } catch (ConnectTimeoutException e) {
            // Connection timeout
            clientAuthenticationResponse.setWebServiceResult(WebServiceResult.CONNECTION_ERROR);
            Log.e(TAG, "Error in AuthenticationWebserviceClient.clientAuthentication(TOKEN) - connection timeout");
            Log.d(TAG, "Error in AuthenticationWebserviceClient.clientAuthentication(TOKEN) - connection timeout", e);
        } catch (IOException e) {
            // An exception was thrown while trying to read the response
            clientAuthenticationResponse.setWebServiceResult(WebServiceResult.UNKNOWN_ERROR);
            Log.e(TAG, "Error in AuthenticationWebserviceClient.clientAuthentication(TOKEN) - IO Exception");
            Log.d(TAG, "Error in AuthenticationWebserviceClient.clientAuthentication(TOKEN) - IO Exception", e);
        } catch (Exception e) {
            // Any other exception, e.g. while parsing an empty response
            clientAuthenticationResponse.setWebServiceResult(WebServiceResult.UNKNOWN_ERROR);
            // This catch-all is last, because any earlier position would shadow every handler
            // after it. It covers runtime exceptions such as the index error from an empty body.
            Log.e(TAG, "Error in AuthenticationWebserviceClient.clientAuthentication(TOKEN) - Exception");
            Log.d(TAG, "Error in AuthenticationWebserviceClient.clientAuthentication(TOKEN) - Exception", e);
        }

        // Never null; failures are reported only through the result code and error text.
        return clientAuthenticationResponse;
    }
}
