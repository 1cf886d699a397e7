/*
 * Carries the user name and password that IdentityApi.getAccessToken sends as form fields of the
 * password grant; nothing is checked or trimmed here.
 */
package de.renmeno.accountlibrary.apis.IdentityApi.Models;

/**
 * User name and password exchanged for a token.
 */
public class LoginModel
{
    private String username;
    private String password;

    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
}
