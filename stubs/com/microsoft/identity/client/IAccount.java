package com.microsoft.identity.client;

/** Stand-in for MSAL's signed-in account (stubs/com/microsoft/identity/client is the sign-in stand-in). */
public interface IAccount {
    /** As for a B2C account, the id names the policy it signed in with: {@code <user id>-<policy>.<tenant>}. */
    String getId();

    String getUsername();
}
