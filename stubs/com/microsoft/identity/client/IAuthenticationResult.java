package com.microsoft.identity.client;

import java.util.Date;

/** Stand-in for MSAL's token result: the access token the stand-in server issued, with its account. */
public interface IAuthenticationResult {
    String getAccessToken();

    String[] getScope();

    Date getExpiresOn();

    String getTenantId();

    IAccount getAccount();
}
