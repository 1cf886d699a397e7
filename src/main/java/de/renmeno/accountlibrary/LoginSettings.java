package de.renmeno.accountlibrary;

/**
 * The account library's build settings.
 */
public final class LoginSettings
{
    /** Debug mode trusts every server certificate chain of the system store (IdentityApiModel.setTrustAllServers). */
    public static final Boolean DEBUG_MODE = BuildConfig.DEBUG;
}
