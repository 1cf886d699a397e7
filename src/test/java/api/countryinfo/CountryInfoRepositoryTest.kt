/*
 * Builds a CountryInfoRepository on the test Couchbase store, with a fixed reverse geocoder and a
 * Retrofit builder whose lazies throw. The test then checks that country info is read from the
 * preferences cache of the country found at a place. Any network request would reach the throwing
 * lazies and fail the test, so each passing assertion shows a read that came only from the cache.
 */
package api.countryinfo

import android.app.Application
import android.content.Context
import app.auth.AccountRegistry
import app.auth.CouchbaseWrapper
import app.auth.KeyStoreProvider
import app.auth.UserDatabaseManager
import app.auth.UserKeyProvider
import app.auth.testCouchbaseStore
import app.maps.LatLon
import app.resources.DataSources
import backup.TokenStore
import com.squareup.moshi.Moshi
import dagger.Lazy
import de.renmeno.mobile.core.apil.ApilRetrofitBuilder
import de.renmeno.mobile.core.moshi.InstantAdapter
import de.renmeno.mobile.countryinfocomponent.api.CountryCacheEntry
import de.renmeno.mobile.countryinfocomponent.api.SimpleCountryInfo
import de.renmeno.mobile.geocodingcomponent.business.Feature
import de.renmeno.mobile.geocodingcomponent.business.FeatureType
import de.renmeno.mobile.geocodingcomponent.business.GeocoderResult
import de.renmeno.mobile.geocodingcomponent.business.GeocodingRepository
import injection.InjectorMap
import io.reactivex.rxjava3.core.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.threeten.bp.Instant
import org.threeten.bp.temporal.ChronoUnit

/**
 * The app's country info repository over a test store, with no network: reverse geocoding finds
 * the country [countryCode] at every place, or nothing for null.
 */
internal fun testCountryInfoRepository(countryCode: String?): CountryInfoRepository {
    val context: Application = RuntimeEnvironment.getApplication()
    val moshi = Moshi.Builder().add(InstantAdapter()).build()
    val preferences = context.getSharedPreferences("sync_db", Context.MODE_PRIVATE)
    val store = testCouchbaseStore(context)
    val users = UserDatabaseManager(UserKeyProvider(preferences, KeyStoreProvider()))
    val couchbase = CouchbaseWrapper(store, users, moshi, TokenStore(), AccountRegistry())
    // Reverse geocoding returns one COUNTRY feature, with countryCode as its last argument, at
    // whatever point is asked, or an empty result when countryCode is null; forward geocoding
    // always returns an empty result.
    val geocoding = object : GeocodingRepository {
        override fun reverseGeocode(latLng: LatLon, maxSearchResults: Int?, geocodeTypesSubTypes: List<String>, language: String) =
            Single.just(GeocoderResult(listOfNotNull(countryCode?.let {
                Feature("country.1", FeatureType.COUNTRY, latLng, "Austria", null, null, null, null, null, it)
            })))

        override fun geocode(searchTerm: String, maxSearchResults: Int?, geocodeTypesSubTypes: List<String>, language: String) =
            Single.just(GeocoderResult(emptyList()))
    }
    // All three lazies throw AssertionError when read, so the test fails at the point where the
    // repository builds a network client.
    val noNetwork = Lazy<Any> { throw AssertionError("no request expected") }
    return CountryInfoRepository(
        InjectorMap.EMPTY, context, ApilRetrofitBuilder(noNetwork, noNetwork, noNetwork),
        DataSources(couchbase, moshi), geocoding, moshi
    )
}

@RunWith(RobolectricTestRunner::class)
class CountryInfoRepositoryTest {
    private fun repository(countryCode: String?) = testCountryInfoRepository(countryCode)

    /**
     * Stores one JSON entry under the ISO-2 code through the repository's own entry adapter;
     * commit writes synchronously, so the entry is visible to the next read.
     */
    private fun cache(repository: CountryInfoRepository, iso2: String, name: String, cachedAt: Instant) =
        repository.cachePrefs.edit()
            .putString(iso2, repository.entryAdapter.toJson(CountryCacheEntry(SimpleCountryInfo(countryName = name), cachedAt)))
            .commit()

    @Test
    fun countryInfoComesFromTheCacheOfTheCountryAtThePlace() {
        val repository = repository("AT")
        // Cached two hours ago, well inside the one-day age that the comment below relies on.
        cache(repository, "AT", "Österreich", Instant.now().minus(2, ChronoUnit.HOURS))

        // getInfo goes from the coordinates through reverse geocoding (AT) to the cache;
        // blockingGet waits for the result.
        assertEquals("Österreich", repository.getInfo(47.8, 13.0).blockingGet()?.countryInfo?.countryName)
        // Younger than a day: read from the cache without asking the server.
        assertEquals("Österreich", repository.getCountryInfo("AT")?.countryName)
        // A place outside every country, or a country without a cached info, gives nothing.
        assertNull(repository("AT").also { it.cachePrefs.edit().clear().commit() }.getInfo(47.8, 13.0).blockingGet())
        // With a null code the geocoder finds no country, so there is nothing to look up.
        assertNull(repository(null).getInfo(0.0, 0.0).blockingGet())
    }
}
