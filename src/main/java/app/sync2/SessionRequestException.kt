/*
 * Failure to request a session for a user, keeping its cause.
 */
package app.sync2

class SessionRequestException(userId : String, override val cause : Throwable?) : SessionResponseException("Session request for user $userId failed.")
