package app.network

import app.login.LoginSessionController

/** The core part's session hook-up: the host app hands in the login session that refreshes tokens. */
interface TokenRefresher {
    var session: LoginSessionController?
}
