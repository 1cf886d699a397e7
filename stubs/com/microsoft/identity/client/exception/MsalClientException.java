package com.microsoft.identity.client.exception;

/** Stand-in for MSAL's client-side error: the sign-in stand-in reports an unreachable server with it. */
public class MsalClientException extends MsalException {
    public MsalClientException(String errorCode, String message) {
        super(errorCode, message);
    }
}
