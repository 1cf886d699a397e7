package com.microsoft.identity.client.exception;

/** Stand-in for MSAL's "sign in interactively" error: a silent request found no kept, unexpired token. */
public class MsalUiRequiredException extends MsalException {
    public MsalUiRequiredException(String errorCode, String message) {
        super(errorCode, message);
    }
}
