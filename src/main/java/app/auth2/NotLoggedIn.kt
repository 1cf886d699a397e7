/*
 * An AuthResult for a missing login that carries a LoginError reason. Equality compares only that
 * reason.
 */
package app.auth2

data class NotLoggedIn(val reason: LoginError): AuthResult()
