package de.renmeno.accountlibrary.apis.IdentityApi.Models;

/**
 * A password reset request for a login name.
 */
public class ForgotPasswordModel
{
    private String loginName;

    public String getLoginName() { return loginName; }
    public void setLoginName(String loginName) { this.loginName = loginName; }
}
