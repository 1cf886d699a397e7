package de.renmeno.accountlibrary;

import android.content.Context;

import de.renmeno.accountlibrary.apis.IdentityApi.IdentityApi;
import de.renmeno.accountlibrary.apis.IdentityApi.Models.IdentityApiModel;
import de.renmeno.accountlibrary.utils.PreferencesHelper;

/**
 *
 * The entry class to the account library.
 *
 * To use the account library you have to initialize the application model settings like client id, client secret,
 * ssl and server configurations. Once you did that you are able to use the module from everywhere
 * within your application.
 *
 */
public class AccountLibrary
{
    private static String clientId;
    private static String clientSecret;
    private static String webserviceUrl = "https://api.example";
    private static Boolean debugMode = LoginSettings.DEBUG_MODE;
    private static IdentityApiModel apiModel = null;
    private static IdentityApi identityApi = null;
    /**
     * Tri-state flag. Null means the stored token has not been read yet, and the first
     * isAuthenticated call fills it.
     */
    private static Boolean authenticated = null;

    /**
     * Sets the target webservice address.
     * @param webserviceUrl The absolute url of the target webservice.
     */
    public static void setWebserviceUrl(String webserviceUrl) {
        AccountLibrary.webserviceUrl = webserviceUrl;
    }

    /**
     * Sets the client id for the authentication on the webservice.
     * @param clientId The client id.
     */
    public static void setClientId(String clientId)
    {
        AccountLibrary.clientId = clientId;
    }

    /**
     * Sets the client secret for the authentication on the webservice.
     * @param clientSecret The client secret.
     */
    public static void setClientSecret(String clientSecret)
    {
        AccountLibrary.clientSecret = clientSecret;
    }

    /**
     * Sets the debug mode.
     * @param debugMode The debug mode flag passed to the connection configuration.
     */
    public static void setDebugMode(Boolean debugMode)
    {
        AccountLibrary.debugMode = debugMode;
    }

    /**
     * Explicitly sets the authentication status
     * @param authenticated true = isAuthenticated == true
     */
    public static void setAuthenticated(Boolean authenticated) {
        AccountLibrary.authenticated = authenticated;
    }

    /**
     * Initializes if necessary and returns the application model
     * @return The application model or null if not initialized
     */
    public static IdentityApiModel getApiModel(Context context)
    {
        // Initialization runs only while identityApi is null. If the client id or secret is unset,
        // nothing is built, null is returned, and the next call tries again.
        if(identityApi == null)
        {
            initializeIdentityApi(context);
        }

        return apiModel;
    }

    /**
     * Initializes if necessary and returns the main IdentityApi
     * @return The IdentityApi or null if not initialized
     */
    public static IdentityApi getIdentityApi(Context context)
    {
        if(identityApi == null)
        {
            initializeIdentityApi(context);
        }

        return identityApi;
    }

    /**
     * Sets the logged in status to false and deletes the token resources.
     * @return false in case anything went wrong
     */
    public static Boolean logout(Context context)
    {
        // The flag is cleared before the token is deleted, so isAuthenticated reports false even
        // when deleteToken fails.
        AccountLibrary.authenticated = false;

        PreferencesHelper preferencesHelper = new PreferencesHelper(context);
        return preferencesHelper.deleteToken();
    }

    /**
     * Checks if a user is authenticated by checking the api token!
     *
     * If the flag authenticated is null, the stored token is read from the preferences once and
     * the result is cached in the flag. Every further call to isAuthenticated is cheap and fast.
     *
     * When a user logs in / registers you have to setAuthenticated to true.
     * A call to logout sets the flag to false and deletes the stored token.
     * Set the flag to null to read the preferences again.
     *
     * @return true if authenticated by using the Api-Token in the PreferencesHelper
     */
    public static Boolean isAuthenticated(Context context)
    {
        if(authenticated == null)
        {
            PreferencesHelper preferencesHelper = new PreferencesHelper(context);
            // Any non-null stored token counts as authenticated, whatever its content. The result
            // stays cached until setAuthenticated or logout changes it.
            authenticated = (preferencesHelper.retrieveToken() != null);
        }

        return authenticated;
    }

    /**
     * Initializes the base class with all required objects.
     * Nothing is initialized if client id or client secret is missing.
     * @return false in case anything went wrong
     */
    public static Boolean initializeIdentityApi(Context context)
    {
        // Url, credentials and debug mode must all be set before this runs. The getters never
        // rebuild an existing identityApi, so later setter calls only take effect through a direct
        // call here.
        if(clientId != null && clientSecret != null)
        {
            // Setup and assign connection configuration
            apiModel = new IdentityApiModel();
            apiModel.setServerUrl(webserviceUrl);
            apiModel.setClientId(clientId);
            apiModel.setClientSecret(clientSecret);
            // The debug flag reaches the connection configuration only here. Changing it
            // afterwards has no effect on an already built model.
            apiModel.setTrustAllServers(debugMode);
            apiModel.setContext(context);

            // The getters test identityApi, not apiModel. Once identityApi exists, neither object
            // is recreated by them.
            identityApi = new IdentityApi(apiModel);

            return true;
        }

        return false;
    }
}
