/*
 * Forwards every session-expiry callback to the app, which clears user data and shows the login
 * dialog.
 */
package de.renmeno.mobile.travelsuite.di.modules.trips

import de.renmeno.mobile.travelsuite.util.androidPlatform.app.AppClass
import app.login.SessionExpiredListener

class TripsAuthSessionExpiredListener(private val app: AppClass) : SessionExpiredListener {
    override fun onSessionExpired() {
        app.clearUserDataAndShowLoginDialog()
    }
}
