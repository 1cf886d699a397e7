package com.microsoft.identity.client;

import com.microsoft.identity.client.exception.MsalException;

/** Stand-in for MSAL's interactive request callback; the sign-in stand-in calls it on the main thread. */
public interface AuthenticationCallback {
    void onSuccess(IAuthenticationResult authenticationResult);

    void onError(MsalException exception);

    void onCancel();
}
