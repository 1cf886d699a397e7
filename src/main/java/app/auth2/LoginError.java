/*
 * Lists three login failure kinds: unknown, no credentials and cancelled.
 */
package app.auth2;

public enum LoginError {
    UNKNOWN,
    NO_CREDENTIALS,
    LOGIN_CANCELLED;
}
