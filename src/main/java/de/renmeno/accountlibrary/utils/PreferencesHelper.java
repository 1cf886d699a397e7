package de.renmeno.accountlibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

import de.renmeno.accountlibrary.apis.IdentityApi.Models.TokenModel;

/**
 * Keeps the identity web service's token in the account library's private preferences.
 */
public class PreferencesHelper
{
    private static final String PREFERENCES_NAME = "AccountLibraryPreferences";
    private static final String KEY_ACCESS_TOKEN = "AccessToken";
    private static final String KEY_REFRESH_TOKEN = "RefreshToken";

    private final SharedPreferences preferences;

    public PreferencesHelper(Context context)
    {
        this.preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public void saveToken(TokenModel token)
    {
        preferences.edit()
                .putString(KEY_ACCESS_TOKEN, token.getAccessToken())
                .putString(KEY_REFRESH_TOKEN, token.getRefreshToken())
                .apply();
    }

    /**
     * @return The stored token, or null when none is stored.
     */
    public TokenModel retrieveToken()
    {
        String accessToken = preferences.getString(KEY_ACCESS_TOKEN, null);
        if (accessToken == null)
        {
            return null;
        }
        return new TokenModel(accessToken, preferences.getString(KEY_REFRESH_TOKEN, null));
    }

    /**
     * @return false when the preferences could not be written.
     */
    public Boolean deleteToken()
    {
        return preferences.edit().remove(KEY_ACCESS_TOKEN).remove(KEY_REFRESH_TOKEN).commit();
    }
}
