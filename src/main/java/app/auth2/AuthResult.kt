package app.auth2

/**
 * Outcome of a login: NoOpResult when logged in, NotLoggedIn with the reason otherwise.
 */
abstract class AuthResult
