package com.microsoft.identity.client.exception;

/**
 * Stand-in for MSAL's base exception (the MSAL library is replaced by the sign-in stand-in in
 * stubs/com/microsoft/identity/client): an error code and a message.
 */
public class MsalException extends Exception {
    private final String errorCode;

    public MsalException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
