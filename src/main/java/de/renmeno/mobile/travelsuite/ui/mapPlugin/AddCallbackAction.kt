/*
 * Wraps a MapViewCallback as a no-argument function that calls its onMapReady when invoked.
 */
package de.renmeno.mobile.travelsuite.ui.mapPlugin

class AddCallbackAction(
        private val mapViewCallback: MapViewCallback
) : () -> Unit {
    override fun invoke() {
        mapViewCallback.onMapReady()
    }
}
