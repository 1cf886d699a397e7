/*
 * Checks that FetchDistanceForLocationsUseCase sends each distinct POI location to the matrix
 * routing service once and spreads the answers back over all POIs, in their input order. The
 * service and its provider are replaced with objects that answer at once. The Mapbox data source's
 * lookup by service class therefore returns the fake, and no network is used.
 */
package de.renmeno.mobile.travelsuite.data.distanceInfo.usecase

import app.di2.ServiceProvider
import dagger.Lazy
import de.renmeno.mobile.core.apil.ApilRetrofitBuilder
import de.renmeno.mobile.shared.data.location.SerializableLatLon
import de.renmeno.mobile.travelsuite.data.distanceInfo.MapboxApiService
import de.renmeno.mobile.travelsuite.data.distanceInfo.MapboxRemoteDataSource
import de.renmeno.mobile.travelsuite.data.distanceInfo.MatrixRoutingData
import de.renmeno.mobile.travelsuite.data.distanceInfo.MatrixRoutingItem
import de.renmeno.mobile.travelsuite.data.location.SearchArea
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.DefaultPoiItem
import io.reactivex.rxjava3.core.Single
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test

class FetchDistanceForLocationsUseCaseTest {
    @Test
    fun poisSharingALocationEachKeepTheirOwnEntryAndRoute() {
        // The routing service answers the distinct targets in order: the museum's building, then the garden.
        val service = object : MapboxApiService {
            // One row with one item per distinct target; the JSON argument is ignored, so the test
            // checks only how the results are spread.
            override fun getMatrixRoutingData(json: String) =
                Single.just(MatrixRoutingData(listOf(listOf(MatrixRoutingItem(2.1, 600, 0, 0), MatrixRoutingItem(3.4, 900, 1, 0)))))
        }
        // The provider hands out the fake service whatever client it is given.
        val provider = object : ServiceProvider { override fun provideService(okHttpClient: OkHttpClient): Any = service }
        // None of these lazies is needed beyond the OkHttp client that the builder passes to the
        // provider.
        val builder = ApilRetrofitBuilder(Lazy { null }, Lazy { OkHttpClient() }, Lazy { null })
        val useCase = FetchDistanceForLocationsUseCase(MapboxRemoteDataSource(mapOf(MapboxApiService::class.java to provider), builder))

        val building = SerializableLatLon(48.1299, 11.5834)
        val pois = listOf(
            DefaultPoiItem(id = "museum", name = "Museum", location = building),
            DefaultPoiItem(id = "cafe", name = "Cafe", location = building),
            DefaultPoiItem(id = "garden", name = "Garden", location = SerializableLatLon(48.1642, 11.6056)),
        )
        val result = useCase(pois, SearchArea.LocationSearch.UserLocationSearch(SerializableLatLon(48.1374, 11.5755))).blockingGet()

        assertEquals(listOf("museum", "cafe", "garden"), result.map { it.id })
        // Museum and cafe share the building's location and both get its 2.1; the garden gets the
        // second item's 3.4.
        assertEquals(listOf(2.1, 2.1, 3.4), result.map { it.distanceInfo?.distance })
    }
}
