/*
 * Three constants without fields; their ordinals run UNKNOWN 0, ERROR 1, LOGOUT 2.
 */
package app.auth;

public enum AuthStatus {
    UNKNOWN, ERROR, LOGOUT;
}
