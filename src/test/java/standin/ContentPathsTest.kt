package standin

import android.os.Looper
import app.auth.StrictLogoutPolicy
import app.maps.LatLon
import de.renmeno.mobile.core.CoreApiProvider
import de.renmeno.mobile.core.config.EndpointsConfig
import de.renmeno.mobile.geocodingcomponent.business.GeocodingRepository
import de.renmeno.mobile.navigationcomponent.NavigationConfig
import de.renmeno.mobile.shared.data.location.SerializableLatLon
import de.renmeno.mobile.travelsuite.data.defaultPoi.remote.RemoteDefaultPoiRepository
import de.renmeno.mobile.travelsuite.data.explore.model.RecommendationType
import de.renmeno.mobile.travelsuite.data.filters.model.DistanceFilterItem
import de.renmeno.mobile.travelsuite.data.geocoding.BoundingBox
import de.renmeno.mobile.travelsuite.data.location.SearchArea
import de.renmeno.mobile.travelsuite.data.poi.model.ProductLine
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.MapCategory
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.AppClass
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.AppComponentBase
import geo.GeoCoordinate
import io.reactivex.rxjava3.core.Single
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit
import api.countryinfo.CountryInfoRepository
import base.common.data.geo.location.GeoPoint
import de.renmeno.mobile.weathercomponent.business.viewmodels.WeatherLongtermForecastViewModel
import de.renmeno.mobile.weathercomponent.ui.elements.LongtermForecastDay
import weather.forecast.WeatherPreferences

/** The app's content services (places, weather, country info, geocoding, routing) against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class ContentPathsTest {
    private val server = StandInServer.start(0)
    private lateinit var graph: AppComponentBase

    @Before
    fun pointTheEndpointsAtTheServer() {
        val url = "http://localhost:${server.port}/"
        CoreApiProvider.INSTANCE.configManager.endpoints = EndpointsConfig(
            "release", listOf("apil_url", "apim_url", "geocoding_url", "navigation_url").associateWith { url },
        )
        graph = (RuntimeEnvironment.getApplication() as AppClass).generatedComponent() as AppComponentBase
    }

    @After
    fun stop() = server.stop()

    /** Waits for the single's value, letting the main looper run (the repositories observe on it). */
    private fun <T : Any> Single<T>.await(): T {
        val observer = test()
        val end = System.currentTimeMillis() + 10_000
        do shadowOf(Looper.getMainLooper()).idle() while (!observer.await(10, TimeUnit.MILLISECONDS) && System.currentTimeMillis() < end)
        observer.assertNoErrors()
        return observer.values().single()
    }

    @Test
    fun thePoiSearchesFilterSortAndPageThePlaces() {
        val pois = graph.getRemoteDefaultPoiRepositoryProvider.get() as RemoteDefaultPoiRepository
        val marienplatz = SerializableLatLon(48.1374, 11.5755)
        val lines = ProductLine.values().filterNot { it.isCampingProductLine() }
        fun discover(type: RecommendationType, filters: List<DistanceFilterItem>?) = pois.getPoisDiscover(
            type, SearchArea.LocationSearch.UserLocationSearch(marienplatz), null, lines, filters, null,
            setOf(org.threeten.bp.LocalDate.now().month),
        ).await()

        // The client's own places recommended in this month (as explore nearby asks), nearest first, with their distance from the point.
        val recommended = discover(RecommendationType.ADAC_RECOMMENDATION, null)
        assertEquals(listOf("59", "130", "823", "797"), recommended.map { it.guid })
        assertTrue(recommended[0].distance!! < 0.1 && recommended[3].distance!! in 355.0..356.0)
        // The others' places (-client), within the geofilt radius around the point.
        assertEquals(listOf("106", "180"), discover(RecommendationType.PERSONAL_RECOMMENDATION, listOf(DistanceFilterItem(10))).map { it.guid })

        // The map's box, country, product lines and mandant; the camping place only under its own mandant.
        val munich = BoundingBox(SerializableLatLon(48.0, 11.4), SerializableLatLon(48.3, 11.7))
        assertEquals(setOf("59", "106", "130", "180"), pois.searchBoundingBoxForPois(munich, "Deutschland", MapCategory.HIGHLIGHTS).await().map { it.guid }.toSet())
        assertEquals(listOf("2001"), pois.searchLocationForPois(LatLon(48.1374, 11.5755), 10, MapCategory.CAMPING).await().map { it.guid })
        assertEquals(emptyList<String>(), pois.searchBoundingBoxForPois(munich, "Österreich", MapCategory.HIGHLIGHTS).await())

        // A place by its perma link (one row) and its details by id.
        assertEquals("797", pois.findPoiByPermaLink("stephansdom").await().guid)
        assertEquals("Deutsches Museum", pois.getPoiDetailForId("130").await().name["de"])
    }

    @Test
    fun theWeatherAndCountryInfoAreTheStoredOnesOfTheNearestPlace() {
        val weather = graph.createPersonalDataRepository()
        // Near Vienna: its forecast, moved to start today; the warnings of Munich's (coordinates longitude first, as the app builds them).
        val days = weather.getSummaryForecast(GeoCoordinate(16.40, 48.19)).await()
        assertEquals(14, days.size)
        assertEquals(org.threeten.bp.LocalDate.now(), days[0].date)
        assertEquals(5f, days[0].maxTemp)
        assertEquals("Windböen", weather.getWeatherWarnings(GeoCoordinate(11.50, 48.10)).await().single().title)
        assertEquals(3, weather.getDetailedForecast(GeoCoordinate(11.50, 48.10)).await().forecastDays.size)
        // The forecast screen's place, as its starters hand it on (a GeoPoint), asks for that place: Munich's two weeks.
        val place = WeatherPreferences().apply { setCoordinates(GeoPoint(longitude = 11.5755, latitude = 48.1374)) }
        val twoWeeks = WeatherLongtermForecastViewModel(RuntimeEnvironment.getApplication(), weather, place).getWeatherForecast().await()
        assertEquals(3f, (twoWeeks[0] as LongtermForecastDay).forecast.maxTemp)

        CoreApiProvider.INSTANCE.couchbaseWrapper.get().saveDocument(
            StrictLogoutPolicy.instance, "country_codes",
            mapOf("country_codes" to listOf(mapOf("APICountryCode" to "A", "ISO2" to "AT", "flag" to "at.png"))), true,
        )
        val countries = graph.countryInfoDataRepositoryProvider.get() as CountryInfoRepository
        val austria = countries.getCountryInfo("AT")!!
        assertEquals("Österreich", austria.countryName)
        assertEquals("133", austria.emergencyNumbers!!.police)
    }

    @Test
    fun theGeocoderAndTheRouterWorkOnTheStoredPlaces() {
        val geocoder = graph.getGeocodingRepositoryProvider.get() as GeocodingRepository
        assertEquals(listOf("Deutsches Museum"), geocoder.geocode("museum münchen", null, listOf("poi", "address"), "de").await().features.map { it.name })
        val reverse = geocoder.reverseGeocode(LatLon(48.20, 16.30), 1, listOf("place"), "de").await().features
        assertEquals(listOf("Wien"), reverse.map { it.name })
        // The country whose outline holds the point (Munich lies nearer Austria's centre), and an address's place and postcode.
        assertEquals("DE", geocoder.reverseGeocode(LatLon(48.1374, 11.5755), 1, listOf("country"), "de").await().features.single().countryCode)
        val address = geocoder.reverseGeocode(LatLon(48.1374, 11.5755), 1, listOf("address"), "de").await().features.single().postalAddress!!
        assertEquals(listOf("München", "80331"), listOf(address.place?.name, address.postcode?.name))

        // Straight legs through the waypoints, each with its great-circle length and the car's time.
        val route = NavigationConfig(RuntimeEnvironment.getApplication(), "http://localhost:${server.port}/")
            .getRoute(arrayOf(LatLon(48.1374, 11.5755), LatLon(48.1299, 11.5834), LatLon(48.2085, 16.3721))).blockingGet().routes.single()
        val legs = route.directionsRoute.legs
        assertEquals(2, legs.size)
        assertEquals(1019.0, legs[0].distance!!, 2.0)
        assertEquals(legs[1].distance!! / 1000 / 60 * 3600, legs[1].duration!!, 1.0)
        assertEquals(48.2085, route.waypoints.last().latitude, 1e-5)
    }
}
