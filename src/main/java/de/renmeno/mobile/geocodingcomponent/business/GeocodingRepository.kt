package de.renmeno.mobile.geocodingcomponent.business

import app.maps.LatLon
import io.reactivex.rxjava3.core.Single

/**
 * Callers get an empty feature collection rather than an error when nothing matches.
 */
interface GeocodingRepository {

  /**
   * Attempts to reverse geocode the given [latLng] into a [Feature] by using Mapbox reverse geocoding API.
   * The returned [GeocoderResult] may have an empty feature collection.
   *
   * @param latLng a geographic coordinate, including latitude and longitude.
   * @param maxSearchResults the maximum number of results, or null for no limit.
   * @param geocodeTypesSubTypes the feature types to filter by (their json prefixes, e.g. "country")
   * @param language the language tag of the results
   * @return a network call resulting a [GeocoderResult]
   */
  fun reverseGeocode(latLng: LatLon, maxSearchResults: Int?, geocodeTypesSubTypes: List<String>, language: String): Single<GeocoderResult>

  /**
   * Forward geocodes a [query] into a collection of [Feature].
   * The returned [GeocoderResult] may have an empty feature collection.
   *
   * @param searchTerm a request string to be geocoded
   * @param maxSearchResults the maximum number of results, or null for no limit.
   * @param geocodeTypesSubTypes the feature types to filter by (their json prefixes, e.g. "poi")
   * @param language the language tag of the results
   * @return a network call resulting in a [GeocoderResult]
   */
  fun geocode(searchTerm: String, maxSearchResults: Int?, geocodeTypesSubTypes: List<String>, language: String): Single<GeocoderResult>

}
