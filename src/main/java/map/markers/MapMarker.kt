package map.markers

import app.maps.LatLon
import app.maps.MapOverlay

/**
 * A marker the map shows at one location; map taps and long presses name the marker they hit, or
 * none.
 */
open class MapMarker(val location: LatLon) : MapOverlay
