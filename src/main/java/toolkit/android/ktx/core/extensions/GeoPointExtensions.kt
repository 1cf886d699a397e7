package toolkit.android.ktx.core.extensions

import app.maps.LatLon
import base.common.data.geo.location.GeoPoint

/** The position as the geocoder takes it. */
fun GeoPoint.toGeocodingLocation(): LatLon = LatLon(latitude, longitude)
