/*
 * Every identity call is sent as a POST over HttpsURLConnection, and the JSON answer is turned
 * into a model. Token calls go through requestToken, which form-encodes the parameters and adds
 * the client id and secret as a Basic authorization header. Registration and recovery go through
 * post, which sends a JSON body and reads Success and Messages from the answer. Both build their
 * connection with open, which joins the model's server url to the endpoint, and then exchange
 * bytes through send.
 */
package de.renmeno.accountlibrary.apis.IdentityApi;

import de.renmeno.accountlibrary.apis.IdentityApi.Models.ForgotPasswordModel;
import de.renmeno.accountlibrary.apis.IdentityApi.Models.ForgotUsernameModel;
import de.renmeno.accountlibrary.apis.IdentityApi.Models.IdentityApiModel;
import de.renmeno.accountlibrary.apis.IdentityApi.Models.LoginModel;
import de.renmeno.accountlibrary.apis.IdentityApi.Models.MessageModel;
import de.renmeno.accountlibrary.apis.IdentityApi.Models.RegistrationModel;
import de.renmeno.accountlibrary.apis.IdentityApi.Models.ResponseModel;
import de.renmeno.accountlibrary.apis.IdentityApi.Models.TokenModel;
import de.renmeno.accountlibrary.apis.IdentityApi.Models.TokenResponseModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * The identity web service's calls (Constants' endpoints under the model's server url): the OAuth
 * token for a login or a refresh token, registration, and password and user name recovery.
 * Any failure to reach or read the service gives the general error answer.
 */
public class IdentityApi
{
    /**
     * Gives the server url, the client credentials, the trust mode and the context for the error
     * answers; it is read anew on each call, so a change to it shows on the next request.
     */
    private final IdentityApiModel model;

    public IdentityApi(IdentityApiModel model)
    {
        this.model = model;
    }

    public TokenResponseModel getAccessToken(LoginModel login)
    {
        // LinkedHashMap keeps insertion order, so the form lists grant_type, username, password
        // and scope in that order.
        Map<String, String> parameters = new LinkedHashMap<>();
        parameters.put("grant_type", "password");
        parameters.put("username", login.getUsername());
        parameters.put("password", login.getPassword());
        parameters.put("scope", Constants.SCOPE_DEFAULT);
        return requestToken(parameters);
    }

    public TokenResponseModel refreshAccessToken(TokenModel token)
    {
        // A refresh sends no scope, unlike the password grant.
        Map<String, String> parameters = new LinkedHashMap<>();
        parameters.put("grant_type", "refresh_token");
        parameters.put("refresh_token", token.getRefreshToken());
        return requestToken(parameters);
    }

    public ResponseModel register(RegistrationModel registration)
    {
        // The body is the registration's JSON as its setters built it, so only the fields that
        // were set are sent.
        return post(Constants.ENDPOINT_REGISTER, registration.toJson().toString());
    }

    public ResponseModel forgotPassword(ForgotPasswordModel forgotPassword)
    {
        Map<String, String> body = new LinkedHashMap<>();
        body.put("LoginName", forgotPassword.getLoginName());
        return post(Constants.ENDPOINT_FORGOTPASSWORD, new JSONObject(body).toString());
    }

    public ResponseModel forgotUsername(ForgotUsernameModel forgotUsername)
    {
        Map<String, String> body = new LinkedHashMap<>();
        body.put("Email", forgotUsername.getEmail());
        return post(Constants.ENDPOINT_FORGOTUSERNAME, new JSONObject(body).toString());
    }

    private TokenResponseModel requestToken(Map<String, String> parameters)
    {
        try
        {
            // The token endpoint takes a form-encoded body, not JSON.
            HttpsURLConnection connection = open(Constants.ENDPOINT_TOKEN, "application/x-www-form-urlencoded");
            connection.setRequestProperty("Authorization", Utils.getBasicAuthorizationHeader(model.getClientId(), model.getClientSecret()));
            // The answer is parsed as JSON whether it is a success or an error, since send reads
            // the error stream for error statuses.
            JSONObject json = new JSONObject(send(connection, Utils.createQueryStringForParameters(parameters)));
            // An answer with access_token counts as a success; when refresh_token is absent, the
            // token's refresh part is null.
            if (json.has("access_token"))
            {
                return new TokenResponseModel(new TokenModel(json.getString("access_token"), json.optString("refresh_token", null)), null, null);
            }
            // Otherwise the OAuth error fields are copied, and an absent field becomes an empty
            // string through optString.
            return new TokenResponseModel(null, json.optString("error"), json.optString("error_description"));
        }
        catch (IOException | JSONException | RuntimeException e)
        {
            // RuntimeException is caught too, so for example a null server url, which makes
            // endsWith in open throw, also ends in the general error token.
            return Utils.getGeneralErrorMessageToken(model.getContext());
        }
    }

    private ResponseModel post(String endpoint, String body)
    {
        try
        {
            // The JSON content type names UTF-8, the charset send uses to encode the body.
            JSONObject json = new JSONObject(send(open(endpoint, "application/json; charset=" + Constants.CHARSET_UTF8), body));
            ResponseModel response = new ResponseModel();
            // A missing Success field reads as false.
            response.Success = json.optBoolean("Success");
            JSONArray messages = json.optJSONArray("Messages");
            // When Messages is absent the list stays empty; an entry without Id gets 0, and one
            // without Message gets an empty string.
            for (int i = 0; messages != null && i < messages.length(); i++)
            {
                MessageModel message = new MessageModel();
                message.Id = messages.getJSONObject(i).optInt("Id");
                message.Message = messages.getJSONObject(i).optString("Message");
                response.Messages.add(message);
            }
            return response;
        }
        catch (IOException | JSONException | RuntimeException e)
        {
            // Any failure, including a malformed JSON answer, yields the general error response
            // rather than an exception.
            return Utils.getGeneralErrorMessage(model.getContext());
        }
    }

    private HttpsURLConnection open(String endpoint, String contentType) throws IOException
    {
        // A slash is added only when the url lacks one, so base "x" or "x/" with endpoint "y" both
        // give "x/y".
        String base = model.getServerUrl().endsWith("/") ? model.getServerUrl() : model.getServerUrl() + "/";
        URL url = new URL(base + endpoint);
        // A null connection is turned into an IOException, so the callers' catch produces the
        // general error answer.
        HttpsURLConnection connection = Utils.setupConnection(url, null, model.getTrustAllServers());
        if (connection == null)
        {
            throw new IOException("No connection to " + url);
        }
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", contentType);
        return connection;
    }

    /** Writes the body and reads the answer, from the error stream when the status is an error. */
    private static String send(HttpsURLConnection connection, String body) throws IOException
    {
        // try-with-resources closes the output stream before the status is read.
        try (OutputStream out = connection.getOutputStream())
        {
            out.write(body.getBytes(Constants.CHARSET_UTF8));
        }
        // Statuses of 400 and above are read from the error stream, so the token endpoint's OAuth
        // error JSON is still parsed.
        InputStream in = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
        if (in == null)
        {
            // An absent stream counts as a failure, which sends the caller to the general error
            // answer.
            throw new IOException("Empty answer " + connection.getResponseCode());
        }
        return Utils.inputStreamToString(in);
    }
}
