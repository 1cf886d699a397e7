/*
 * IdentityApi fills one of two shapes: a token with null errors on success, or a null token with
 * the OAuth error and its description. The no-argument constructor leaves all three null.
 */
package de.renmeno.accountlibrary.apis.IdentityApi.Models;

/**
 * Answer of the token endpoint: the token, or the OAuth error and its description.
 */
public class TokenResponseModel
{
    private TokenModel token;
    private String errorMessage;
    private String errorDescription;

    public TokenResponseModel()
    {
    }

    public TokenResponseModel(TokenModel token, String errorMessage, String errorDescription)
    {
        this.token = token;
        this.errorMessage = errorMessage;
        this.errorDescription = errorDescription;
    }

    public TokenModel getToken() { return token; }
    public String getErrorMessage() { return errorMessage; }
    public void setErrorMessage(String errorMessage) { this.errorMessage = errorMessage; }
    public String getErrorDescription() { return errorDescription; }
}
