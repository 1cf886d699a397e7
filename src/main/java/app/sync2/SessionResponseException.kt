/*
 * Sealed base for session failures; each subclass fixes the message, and some also keep a cause.
 */
package app.sync2

sealed class SessionResponseException(message: String) : Exception(message) {
  class InvalidSession(userId: String) : SessionResponseException("Session response for user $userId contains no session.")
  class ErrorWhileResponse(override val cause : Throwable) : SessionResponseException("Unknown non-recoverable error happened.")
}
