package de.renmeno.mobile.geocodingcomponent.business

import app.maps.LatLon
import io.reactivex.Maybe
import io.reactivex.Single

/**
 * Callers get an empty feature collection rather than an error when nothing matches.
 * getCountryCode then completes empty instead of failing, so callers must handle a missing country
 * code as a normal outcome.
 */
interface GeocodingRepository {

  /**
   * Attempts to reverse geocode the given [latLon] into a [Feature] by using Mapbox reverse geocoding API.
   * The returned [GeocoderResult] may have an empty feature collection.
   *
   * @param latLon a geographic coordinate, including latitude and longitude.
   * @param maxSearchResults the maximum number of results, or null for no limit.
   * @param types a list of feature types to filter. Items should be elements of [GeocodingService.Companion.GeocodingType.supportedTypes]
   * @return a network call resulting a [GeocoderResult]
   */
  fun reverseGeocode(latLon: LatLon, maxSearchResults: Int? = null, types: List<String> = GeocodingService.Companion.GeocodingType.supportedTypes): Single<GeocoderResult>

  /**
   * Forward geocodes a [query] into a collection of [Feature].
   * The returned [GeocoderResult] may have an empty feature collection.
   *
   * @param query a request string to be geocoded
   * @param maxSearchResults the maximum number of results, or null for no limit.
   * @param types a list of feature types to filter. Items should be elements of [GeocodingService.Companion.GeocodingType.supportedTypes]
   * @return a network call resulting in a [GeocoderResult]
   */
  fun geocode(query: String, maxSearchResults: Int?, types: List<String>): Single<GeocoderResult>

  /**
   * Attempts to reverse geocode the given [latLon] into an uppercase country code.
   * @return a maybe of an uppercase country code
   */
  fun getCountryCode(latLon: LatLon): Maybe<String>

}
