/*
 * Reports app start in the General category, labelled by login state.
 */
package de.renmeno.mobile.travelsuite.data.tracking

import de.renmeno.mobile.logincomponent.business.auth.LoginState

internal object GeneralTracker : BaseCategoryTracker(EventCategory.General) {

    fun trackAppStart(loginState: LoginState) {
        // Only LoginState.LoggedIn counts as "logged in"; every other state is reported as "logged
        // out".
        trackEvent("app_start", if (loginState == LoginState.LoggedIn) "logged in" else "logged out")
    }
}
