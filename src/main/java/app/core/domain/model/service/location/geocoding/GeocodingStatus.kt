package app.core.domain.model.service.location.geocoding

/**
 * Whether a breakdown location was geocoded, as the service request's location carries it in
 * its GeoCodingStatus number.
 */
enum class GeocodingStatus(val status: Int) {
    NotGeoCoded(0),
    GeoCoded(1)
}
