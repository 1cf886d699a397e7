package base.common.data.geo.location

/**
 * A WGS84 position, longitude first (as [de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.SerializableLatLon.toGeoPoint]
 * builds it).
 */
data class GeoPoint(val longitude: Double, val latitude: Double)
