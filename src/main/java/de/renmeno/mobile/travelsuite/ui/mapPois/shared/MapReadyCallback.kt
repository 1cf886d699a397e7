package de.renmeno.mobile.travelsuite.ui.mapPois.shared

/**
 *  Listens whether the map is ready and calling [ready] if so.
 */
internal class MapReadyCallback(private val ready: () -> Unit):
    (Boolean) -> Unit {
    override fun invoke(isReady: Boolean) {
        // A false value is ignored, so ready may never run.
        if (isReady) {
            ready()
        }
    }
}
