/*
 * Contract for components that act on a parsed deeplink payload.
 */
package de.renmeno.mobile.travelsuite.util.deeplink

interface DeeplinkHandler {

    /**
     * Handles a deeplink.
     */
    fun handleDeeplink(deeplinkData: DeeplinkData, appOpenInBackground: Boolean = false)
}
