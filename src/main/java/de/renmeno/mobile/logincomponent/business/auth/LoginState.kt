/*
 * A login result is either the singleton LoggedIn or NotLoggedIn carrying the LoginError behind
 * it.
 */
package de.renmeno.mobile.logincomponent.business.auth

import app.auth2.LoginError

sealed class LoginState {
    object LoggedIn : LoginState()
    data class NotLoggedIn(val reason: LoginError) : LoginState()
}
