package app.login3

/** The login screen's state: NEW until a result arrives, LOGGED_OUT after a logout, ERROR when it failed. */
enum class LoginState {
    NEW,
    LOGGED_OUT,
    ERROR,
}
