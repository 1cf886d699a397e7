/*
 * An abstract Mapbox marker subtype that adds no members to Marker.
 */
package map.markers;

import com.mapbox.mapboxsdk.annotations.Marker;

public abstract class AnnotationMarker extends Marker {
}
