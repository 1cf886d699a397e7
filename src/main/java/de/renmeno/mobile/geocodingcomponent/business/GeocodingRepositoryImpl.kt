/*
 * Implements the repository on a Retrofit geocoding service. Forward and reverse lookups call the
 * same service method and differ only in the query text. Raw features become domain features
 * through toFeatures. The service is built lazily on first use, while the url is read once at
 * construction.
 */
package de.renmeno.mobile.geocodingcomponent.business

import app.maps.LatLon
import common.mobile.core.network.config.PreselectedConfigHolder
import common.mobile.core.network.retrofit.RetrofitBuilder
import app.di2.ServiceProvider
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import java.util.Locale

internal class GeocodingRepositoryImpl(
  val retrofitBuilder: RetrofitBuilder,
  val geocodingApiKey: String,
  servicesMap: MutableMap<Class<*>, ServiceProvider>,
  config: PreselectedConfigHolder
) : GeocodingRepository {
  // By Lazy Initialization
  private val service: GeocodingService by lazy { retrofitBuilder.create(GeocodingService::class.java, servicesMap) }
  private val url: String = run {
    // Construction requires endpointsConfig to be non-null, because the !! throws before any
    // request is made.
    val serviceEntryUrl = config.endpointsConfig!!
    serviceEntryUrl.getGeocodingUrl()
  }

  override fun geocode(query: String, maxSearchResults: Int?, types: List<String>, language: String): Single<GeocoderResult> {
    // Types are comma-joined, so ["poi", "address"] becomes "poi,address".
    return service.geocode(url, geocodingApiKey, query, types.joinToString(","), maxSearchResults, null, language, null, null)
      .map {
        val features: List<Feature> = (it.features.toFeatures())
        GeocoderResult(features)
      }
  }

  /**
   * Emits the code of the single best country match, or completes empty when there is no match or
   * it has no code.
   */
  fun getCountryCode(latLon: LatLon): Maybe<String> {
    return reverseGeocode(latLon, maxSearchResults = 1, types = listOf("country"), language = Locale.GERMAN.language)
      .toMaybe()
      .flatMap { geocoderResult ->
        geocoderResult.features.firstOrNull()?.let { it.countryCode }?.let { Maybe.just(it) } ?: Maybe.empty()
      }
  }

  override fun reverseGeocode(latLon: LatLon, maxSearchResults: Int?, types: List<String>, language: String): Single<GeocoderResult> {
    // Longitude comes first: latitude 52.5 with longitude 13.4 is sent as "13.4,52.5".
    val point = "${latLon.longitude},${latLon.latitude}"
    return service.geocode(url, geocodingApiKey, point, types.joinToString(","), maxSearchResults, null, language, null, null)
      .map {
        // A response without a feature list yields an empty result rather than an error.
        val features: List<Feature> = it.features?.toFeatures() ?: listOf()
        GeocoderResult(features)
      }
  }
}
