package com.microsoft.identity.client;

import com.microsoft.identity.client.exception.MsalException;

/** Stand-in for MSAL's client application (stubs/com/microsoft/identity/client is the sign-in stand-in). */
public interface IPublicClientApplication {
    /** Signs in interactively; the result goes to the parameters' callback on the main thread. */
    void acquireToken(AcquireTokenParameters acquireTokenParameters);

    interface IMultipleAccountApplicationCreatedListener {
        void onCreated(IMultipleAccountPublicClientApplication application);

        void onError(MsalException exception);
    }
}
