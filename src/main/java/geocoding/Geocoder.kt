/*
 * Implements the geocoding repository on top of a Retrofit-built service. Forward and reverse
 * lookups both go through the private top-level geocode helper, which adds the configured URL and
 * API key. Each maps the response features into a GeocoderResult. The service is fetched lazily
 * through the injector map's requireService, which is given createGeocodingService, so nothing is
 * built until the first lookup. The URL is read from the config endpoints during construction, so
 * a null endpoints object throws there.
 */
package geocoding

import de.renmeno.mobile.core.apil.ApilRetrofitBuilder
import de.renmeno.mobile.geocodingcomponent.business.GeocoderResult
import de.renmeno.mobile.geocodingcomponent.business.GeocodingService
import app.config.storage.ConfigStore
import app.maps.LatLon
import injection.InjectorMap
import io.reactivex.rxjava3.core.Single
import de.renmeno.mobile.geocodingcomponent.business.GeocodingRepository
import de.renmeno.mobile.geocodingcomponent.business.toFeatures

class Geocoder(
        private val retrofitBuilder: ApilRetrofitBuilder,
        private val geocodingApiKey: String,
        servicesMap: InjectorMap,
        config: ConfigStore
) : GeocodingRepository {

    // Created on first use and shared through the services map
    private val geocodingService by lazy {
        servicesMap.requireService(GeocodingService::class.java, this::createGeocodingService)
    }
    /**
     * Read once at construction: a null endpoints throws through the !!, a missing or null
     * geocoding_url gives an empty string, and a non-string value fails the cast.
     */
    private val geocodingUrl = config.endpoints!!.urls.get("geocoding_url") as String? ?: ""

    /**
     * The page argument is sent as the service's limit and types are comma-joined, e.g. [address,
     * poi] gives "address,poi"; the language list gets a "universal," prefix while the context
     * language stays bare, so "de" sends "universal,de" and "de".
     */
    @Suppress("LocalVariableName")
    override fun geocode(
            query: String,
            page: Int?,
            types: List<String>,
            languageTag: String
    ): Single<GeocoderResult> =
            geocode(
                    geocodingService,
                    geocodingUrl,
                    geocodingApiKey,
                    query,
                    types.joinToString(","),
                    page,
                    "universal,$languageTag",
                    languageTag
            ).map { GeocoderResult(it.features.toFeatures()) }

    /**
     * The query puts longitude before latitude, e.g. "13.4,52.5", and unlike forward lookups the
     * language list is just the tag, without the universal entry.
     */
    @Suppress("LocalVariableName")
    override fun reverseGeocode(
            latLon: LatLon,
            page: Int?,
            types: List<String>,
            languageTag: String
    ): Single<GeocoderResult> =
            geocode(
                    geocodingService,
                    geocodingUrl,
                    geocodingApiKey,
                    "${latLon.longitude},${latLon.latitude}",
                    types.joinToString(","),
                    page,
                    languageTag,
                    languageTag
            ).map { GeocoderResult(it.features.toFeatures()) }

    /**
     * Built once through the lazy property; the request names its full URL.
     */
    private fun createGeocodingService(): GeocodingService =
            retrofitBuilder.create(GeocodingService::class.java)
}

/**
 * One geocoding request: [language] lists the result languages, [preferredContextLanguage] the one
 * for the context entries; full geometry and proximity are left to the service.
 */
private fun geocode(
        service: GeocodingService,
        url: String,
        apiKey: String,
        query: String,
        types: String,
        limit: Int?,
        language: String,
        preferredContextLanguage: String
) = service.geocode(url, apiKey, query, types, limit, null, language, preferredContextLanguage, null)
