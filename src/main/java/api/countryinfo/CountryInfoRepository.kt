/*
 * Looks up country information for a coordinate or an ISO-2 code, caching one JSON entry per ISO-2
 * code in the private shared preferences "COUNTRY_CACHE". getInfo reverse-geocodes the point to a
 * single country feature and passes its code to getSimpleInfo, which only reads that cache.
 * getCountryInfo reads the same cache; on a missing, unreadable or day-old entry it maps the ISO-2
 * code through the "country_codes" document, waits on the server call and stores a freshly
 * timestamped entry. getCountryInfo blocks the calling thread on a fetch.
 */
package api.countryinfo

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import app.auth.StrictLogoutPolicy
import app.di2.ServiceProvider
import app.maps.LatLon
import app.resources.DataSources
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import de.renmeno.mobile.core.apil.ApilRetrofitBuilder
import de.renmeno.mobile.countryinfocomponent.CountryCodeDocument
import de.renmeno.mobile.countryinfocomponent.api.CountryCacheEntry
import de.renmeno.mobile.countryinfocomponent.api.SimpleCountryInfo
import de.renmeno.mobile.geocodingcomponent.business.GeocodingRepository
import injection.InjectorMap
import io.reactivex.rxjava3.core.Maybe
import java.util.Locale
import org.threeten.bp.Instant
import org.threeten.bp.temporal.ChronoUnit

class CountryInfoRepository(
    serviceMap: InjectorMap,
    context: Application,
    retrofitBuilder: ApilRetrofitBuilder,
    val countryCodesManager: DataSources,
    val geocodingRepository: GeocodingRepository,
    moshi: Moshi
) {
    /**
     * Kept untyped; the lazy service below copies it into a mutable map and casts it to
     * Class-to-ServiceProvider without a check, as the builder needs.
     */
    val serviceMap: Map<*, *> = serviceMap
    @Suppress("UNCHECKED_CAST")
    val retrofitService by lazy { retrofitBuilder.create(CountryInfoApi::class.java, this.serviceMap.toMutableMap() as MutableMap<Class<*>, ServiceProvider>) }
    val cachePrefs: SharedPreferences = context.getSharedPreferences("COUNTRY_CACHE", Context.MODE_PRIVATE)
    /**
     * Reads and writes the cached entries: country info plus the Instant it was stored.
     */
    val entryAdapter: JsonAdapter<CountryCacheEntry> = moshi.adapter(CountryCacheEntry::class.java)

    /**
     * Asks for one result of type "country" in German; no feature gives an empty Maybe, and a
     * geocoding error or a null countryCode (the !! throws inside map) also ends as completion
     * without a value.
     */
    fun getInfo(latitude: Double, longitude: Double): Maybe<CountryCacheEntry> =
        geocodingRepository.reverseGeocode(LatLon(latitude, longitude), 1, listOf("country"), Locale.GERMAN.language)
            .toMaybe()
            .flatMap { results -> results.features.firstOrNull()?.let { Maybe.just(it) } ?: Maybe.empty() }
            .map { it.countryCode!! }
            .flatMap { countryCode -> getSimpleInfo(countryCode) }
            .onErrorComplete()

    /**
     * Cache-only lookup: it never fetches and does not check the entry's age; a missing key or a
     * null parse returns null, which Maybe.fromCallable turns into an empty Maybe.
     */
    fun getSimpleInfo(countryCode: String): Maybe<CountryCacheEntry> =
        Maybe.fromCallable {
            val simpleInfo = cachePrefs.getString(countryCode, null)?.let { entryAdapter.fromJson(it) }
            simpleInfo
        }

    /**
     * The country with the ISO-2 code [iso2Code]: the cached info while it is younger than a day,
     * else fetched from the server by the country's internal code and cached.
     */
    fun getCountryInfo(iso2Code: String): SimpleCountryInfo? {
        // Stays null until a fresh cached entry or a server response fills it.
        var importantInfo: SimpleCountryInfo? = null
        val cacheJson = cachePrefs.getString(iso2Code, null)
        if (cacheJson != null) {
            val cacheEntry = entryAdapter.fromJson(cacheJson)
            val instant = cacheEntry?.instant
            // An entry that fails to parse or has no timestamp counts as a miss.
            if (cacheEntry != null && instant != null) {
                // cached entries stay valid for one day
                val expiryDate = Instant.now().plus(-1, ChronoUnit.DAYS)
                // E.g. stored yesterday at 09:00 and now is 10:00 today: the cutoff is yesterday
                // 10:00, the instant is before it, so the info is fetched again.
                if (instant > expiryDate) {
                    importantInfo = cacheEntry.countryInfo
                }
            }
        }
        if (importantInfo == null) {
            // A missing document or properties that don't map to CountryCodeDocument leave an
            // empty list, and the lookup below then finds nothing.
            val document = countryCodesManager.couchbase.getDocument2(StrictLogoutPolicy.instance, "country_codes")
            val mapDocument = countryCodesManager.moshi.adapter(CountryCodeDocument::class.java)
                .fromJsonValue(document?.properties)
            val countryList = mapDocument?.countryCodes ?: emptyList()
            // Exact, case-sensitive match on the iso2 field; "de" will not match "DE".
            val countryCode = countryList.firstOrNull {
                it.iso2.equals(iso2Code)
            }
            // No matching entry or no internal code makes the !! throw NullPointerException;
            // otherwise the trimmed code is sent, and the response is copied with the entry's flag
            // and the requested ISO-2 code.
            importantInfo = retrofitService.getCountryInfo(
                countryCode!!.adacInternalCode!!.trim()
            ).blockingGet().copy(countryFlagId = countryCode.flag, countryCodeIso = iso2Code)
            if (importantInfo != null) {
                // Stamped with now, so the entry serves getCountryInfo for one day; apply() writes
                // asynchronously.
                cachePrefs.edit()
                    .putString(iso2Code, entryAdapter.toJson(CountryCacheEntry(importantInfo, Instant.now())))
                    .apply()
            }
        }
        return importantInfo
    }
}
