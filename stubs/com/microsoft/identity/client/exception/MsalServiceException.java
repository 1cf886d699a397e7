package com.microsoft.identity.client.exception;

/** Stand-in for MSAL's service error: the sign-in stand-in reports a token request that the server refused with it. */
public class MsalServiceException extends MsalException {
    public MsalServiceException(String errorCode, String message) {
        super(errorCode, message);
    }
}
