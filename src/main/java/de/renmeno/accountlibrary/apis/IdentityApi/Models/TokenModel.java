package de.renmeno.accountlibrary.apis.IdentityApi.Models;

/**
 * The OAuth tokens the identity web service hands out on login and refresh.
 */
public class TokenModel
{
    private final String accessToken;
    private final String refreshToken;

    public TokenModel(String accessToken, String refreshToken)
    {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
    }

    public String getAccessToken() { return accessToken; }
    public String getRefreshToken() { return refreshToken; }
}
