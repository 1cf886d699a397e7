package de.renmeno.accountlibrary.apis.IdentityApi.Models;

/**
 * A request to mail the user name to an e-mail address.
 */
public class ForgotUsernameModel
{
    private String email;

    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
}
