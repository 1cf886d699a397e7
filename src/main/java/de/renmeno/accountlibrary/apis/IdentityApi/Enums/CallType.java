package de.renmeno.accountlibrary.apis.IdentityApi.Enums;

/**
 * The identity web service calls; ErrorcodeHandler looks errors up per call.
 */
public enum CallType
{
    AccessToken,
    Register,
    ForgotPassword,
    ForgotUsername
}
