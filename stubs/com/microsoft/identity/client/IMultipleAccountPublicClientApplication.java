package com.microsoft.identity.client;

import com.microsoft.identity.client.exception.MsalException;
import java.util.List;

/** Stand-in for MSAL's multiple-account application: the signed-in accounts, silent tokens and sign-out. */
public interface IMultipleAccountPublicClientApplication extends IPublicClientApplication {
    List<IAccount> getAccounts() throws MsalException, InterruptedException;

    boolean removeAccount(IAccount account) throws MsalException, InterruptedException;

    IAuthenticationResult acquireTokenSilent(String[] scopes, IAccount account, String authority)
            throws MsalException, InterruptedException;
}
