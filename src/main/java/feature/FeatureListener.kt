package feature

import de.renmeno.mobile.navigationcomponent.NavigationListener

/**
 * Hands the navigation's events on to its host: close() tells [listener] that the navigation has
 * finished. payload (navigation running), error (route failed) and delegate (route found) are the
 * further listeners a host may set; the app sets none of them.
 */
class FeatureListener(val listener: NavigationListener?) {
    var payload: Any? = null
    var error: Any? = null
    var delegate: Any? = null

    fun close() {
        listener?.onNavigationFinished()
    }
}
