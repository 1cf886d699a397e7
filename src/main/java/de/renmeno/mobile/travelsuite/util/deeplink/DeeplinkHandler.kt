package de.renmeno.mobile.travelsuite.util.deeplink

/**
 * deeplinkData may be null when a URI matched no known deeplink type.
 */
interface DeeplinkHandler {

    /**
     * Handles a deeplink.
     */
    fun handleDeeplink(deeplinkData: DeeplinkData?, appOpenInBackground: Boolean = false)
}
