package app.maps

/**
 * The overlays the map supports, each with the Mapbox annotation (marker or polyline) that shows
 * it, so that a tapped annotation leads back to its overlay.
 */
class OverlayManager {
    val supportedOverlays: MutableMap<MapOverlay, Any> = LinkedHashMap()

    /** The overlay that the tapped annotation shows, or null for an annotation of no overlay. */
    fun handleAnnotationClick(annotation: Any): MapOverlay? =
        supportedOverlays.entries.firstOrNull { it.value == annotation }?.key
}
