package de.renmeno.accountlibrary.apis.IdentityApi;

import android.content.Context;
import android.util.Base64;

import de.renmeno.accountlibrary.R;
import de.renmeno.accountlibrary.apis.IdentityApi.Models.MessageModel;
import de.renmeno.accountlibrary.apis.IdentityApi.Models.ResponseModel;
import de.renmeno.accountlibrary.apis.IdentityApi.Models.TokenResponseModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManagerFactory;

/**
 *
 * Set of utility methods used for identityApi communication.
 *
 */
public class Utils
{
    /**
     * Delegates to the platform default hostname verifier, so hostnames are checked exactly as
     * without this verifier.
     */
    public static final HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier()
    {
        @Override
        public boolean verify(String hostname, SSLSession session)
        {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };

    /**
     * The url must be https, or the cast throws an uncaught ClassCastException. The passed
     * connection is returned unchanged only when openConnection throws an IOException. A null
     * trustAllServers throws on unboxing.
     */
    public static HttpsURLConnection setupConnection(URL endpointUrl, HttpsURLConnection connection, Boolean trustAllServers)
    {
        try
        {
            // Setup ssl
            if (trustAllServers) {

                // This replaces the process-wide default SSL socket factory. It must run before
                // openConnection, because a connection takes the default factory when it is
                // created. All later connections in the process also use it.
                Utils.trustAllHosts();
                connection = (HttpsURLConnection) endpointUrl.openConnection();
                connection.setHostnameVerifier(Utils.DO_NOT_VERIFY);
            }
            else
            {
                connection = (HttpsURLConnection) endpointUrl.openConnection();
            }

            connection.setReadTimeout(Constants.READTIMEOUT);
            connection.setConnectTimeout(Constants.CONNECTTIMEOUT);
            connection.setDoInput(true);
            // Output is enabled on every connection. With the default method, writing a body turns
            // the request into a POST.
            connection.setDoOutput(true);

            return connection;
        }
        catch(IOException ex)
        {
            ex.printStackTrace();
        }
        return connection;
    }

    /**
     * Checks if a supplied string is valid
     * @param value The value to be assessed.
     * @return true if the value != null && value.trim().length() > 0
     */
    public static boolean isValid(String value)
    {
        // Whitespace-only input counts as invalid, so "  " gives false.
        return (value != null && value.trim().length() > 0);
    }

    /**
     * Reads the inputStream and returns its contents as a single String
     * Usually useful for debugging purpose or in case of errors returned by a HttpRequest
     * @param inputStream The stream to be converted to a string
     * @return The streams content as a string
     */
    public static String inputStreamToString(InputStream inputStream)
    {
        String line = "";
        StringBuilder total = new StringBuilder();
        BufferedReader rd = null;

        // Wrap a BufferedReader around the InputStream
        try
        {
            // No charset is given, so the platform default decodes the stream. A null stream
            // throws. On an IOException, whatever was read so far is returned and the reader is
            // closed.
            rd = new BufferedReader(new InputStreamReader(inputStream));

            // Read response until the end
            while ((line = rd.readLine()) != null)
            {
                // Every line, the last included, ends in "\n", and "\r\n" is normalized. For
                // example, "a\r\nb" gives "a\nb\n".
                total.append(line+"\n");
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (rd != null)
            {
                try
                {
                    rd.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }

        return total.toString();
    }

    /**
     * Returns a basic authorization header string with the given username and password
     * @param username The username
     * @param password The password
     * @return The basic authorization header string
     */
    public static String getBasicAuthorizationHeader(String username, String password)
    {
        return "Basic " + encodeCredentials(username, password);
    }


    /**
     * Encodes supplied username and password to a Base64 string
     * @param username The username
     * @param password The password
     * @return The Base64 encoded string
     */
    public static String encodeCredentials(String username, String password)
    {
        String cred = username + ":" + password;
        String encodedValue = null;
        // NO_WRAP keeps the result on one line, since line breaks would corrupt the header. For
        // example, "user" and "pw" give "dXNlcjpwdw==".
        byte[] encodedBytes = Base64.encode(cred.getBytes(), Base64.NO_WRAP);
        encodedValue = new String(encodedBytes);

        return encodedValue;
    }


    /**
     * Builds an url conform query string for the supplied parameters
     * @param parameters The parameters to be used
     * @return The parameters as url encoded query string
     */
    public static String createQueryStringForParameters(Map<String, String> parameters)
    {
        StringBuilder parametersAsQueryString = new StringBuilder();
        if (parameters != null) {

            boolean firstParameter = true;

            // Pairs follow the map's iteration order. Only values are URL-encoded, names are
            // appended as given, and a null value throws. A null or empty map gives "".
            for (String parameterName : parameters.keySet()) {

                if (!firstParameter) {
                    parametersAsQueryString.append(Constants.PARAMETER_DELIMITER);
                }

                parametersAsQueryString.append(parameterName)
                        .append(Constants.PARAMETER_EQUALS_CHAR)
                        .append(URLEncoder.encode(parameters.get(parameterName)));

                firstParameter = false;
            }
        }

        return parametersAsQueryString.toString();
    }


    public static void trustAllHosts()
    {
        try
        {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system trust store. Any failure is only
            // printed, and the previous default factory stays in place.
            trustManagerFactory.init((KeyStore) null);

            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc
                    .getSocketFactory());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Generates a message model from the general error string resource.
     * @param context Used to read string resources
     * @return The default response error model which is used to display a general error by the ui
     */
    public static ResponseModel getGeneralErrorMessage(Context context)
    {
        ResponseModel responseModel = new ResponseModel();

        String generalErrorString = context.getResources().getString(R.string.IdentityApi_GeneralError);

        MessageModel messageModel = new MessageModel();
        messageModel.Message = generalErrorString;

        responseModel.Success = false;
        // Success false plus exactly one message carrying the localized general error string.
        responseModel.Messages.add(messageModel);

        return responseModel;
    }

    /**
     * Generates a response model from the general error string resource.
     * @param context Used to read string resources
     * @return The default token response error model which is used to display a general error by the ui
     */
    public static TokenResponseModel getGeneralErrorMessageToken(Context context)
    {
        TokenResponseModel tokenResponseModel = new TokenResponseModel();

        String generalErrorString = context.getResources().getString(R.string.IdentityApi_GeneralError);
        tokenResponseModel.setErrorMessage(generalErrorString);

        return tokenResponseModel;
    }
}
