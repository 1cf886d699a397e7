package com.microsoft.identity.common.java.exception;

/** Stand-in for MSAL common's cancelled-by-the-user error (the MSAL library is replaced by stubs/com/microsoft/identity/client). */
public class UserCancelException extends Exception {
    public UserCancelException() {
        super("User cancelled the flow.");
    }
}
