package api.countryinfo

import android.app.Application
import android.content.SharedPreferences
import app.maps.LatLon
import app.resources.DataSources
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import de.renmeno.mobile.core.apil.ApilRetrofitBuilder
import de.renmeno.mobile.countryinfocomponent.api.CountryCacheEntry
import de.renmeno.mobile.geocodingcomponent.business.GeocodingRepository
import injection.InjectorMap
import io.reactivex.rxjava3.core.Maybe
import java.util.Locale

class CountryInfoRepository(
    serviceMap: InjectorMap,
    context: Application,
    retrofitBuilder: ApilRetrofitBuilder,
    val countryCodesManager: DataSources,
    val geocodingRepository: GeocodingRepository,
    moshi: Moshi
) {
    val serviceMap: Map<*, *> = serviceMap
    /**
     * Built on first access, not when the repository is constructed.
     */
    val retrofitService by lazy { retrofitBuilder.provide(this.serviceMap) }
    /**
     * Mode 0 is Context.MODE_PRIVATE. Entries are stored as JSON strings keyed by country code.
     */
    val cachePrefs: SharedPreferences = context.getSharedPreferences("COUNTRY_CACHE", 0)
    val entryAdapter: JsonAdapter<CountryCacheEntry> = moshi.adapter(CountryCacheEntry::class.java)

    /**
     * Asks for at most one result of type "country", in German. No result, or any error, including
     * a parse error from the cache, ends as an empty Maybe.
     */
    fun getInfo(latitude: Double, longitude: Double): Maybe<CountryCacheEntry> =
        geocodingRepository.reverseGeocode(LatLon(latitude, longitude), 1, listOf("country"), Locale.GERMAN.language)
            .toMaybe()
            .flatMap { results -> results.firstOrNull()?.let { Maybe.just(it) } ?: Maybe.empty() }
            .map { it.countryCode }
            .flatMap { countryCode -> getSimpleInfo(countryCode) }
            .onErrorComplete()

    /**
     * Reads only the local cache and makes no network call. A missing key gives null, and
     * fromCallable then completes empty.
     */
    fun getSimpleInfo(countryCode: String): Maybe<CountryCacheEntry> =
        Maybe.fromCallable {
            val simpleInfo = cachePrefs.getString(countryCode, null)?.let { entryAdapter.fromJson(it) }
            simpleInfo
        }
}
