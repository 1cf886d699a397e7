package geometry

import app.mapfeature.GeoFeature
import app.maps.LatLon
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point

/**
 * A map line through the given points in their order, with the given properties; missing points
 * are left out.
 */
fun getGeoFeatureLineString(points: List<LatLon?>, properties: Map<String, Any?>): GeoFeature =
    GeoFeature(
        LineString.fromLngLats(points.filterNotNull().map { Point.fromLngLat(it.longitude, it.latitude) }),
        properties
    )
