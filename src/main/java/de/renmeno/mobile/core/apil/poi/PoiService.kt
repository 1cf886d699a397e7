/*
 * Declares three Retrofit GET endpoints, each returning a PoiResponse inside an RxJava Single. The
 * request runs only when the Single is subscribed. Every call sends the AUTH_TYPE:NONE header and
 * passes its arguments as query parameters.
 */
package de.renmeno.mobile.core.apil.poi

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

import io.reactivex.rxjava3.core.Single

interface PoiService {
    @GET("api/Poi/mspoidetails")
    @Headers("AUTH_TYPE:NONE")
    fun fetchPoiDetails(
        @Query("POI") categoriesAndIds: String
    ): Single<PoiResponse>

    /**
     * Latitudes go to the Y parameters and longitudes to X; Start takes the north and west edges,
     * End the south and east ones.
     */
    @GET("api/Poi/mspois")
    @Headers("AUTH_TYPE:NONE")
    fun fetchPoisInBbox(
        @Query("BBox.Start.Y") latNorth: Double,
        @Query("BBox.Start.X") lonWest: Double,
        @Query("BBox.End.Y") latSouth: Double,
        @Query("BBox.End.X") lonEast: Double,
        @Query("MapSize.Width") boxWidth: Int,
        @Query("MapSize.Height") boxHeight: Int,
        @Query("Category") categories: String
    ): Single<PoiResponse>

    /**
     * Position takes latitude as Y and longitude as X, and StartIndex and Count are sent unchanged
     * to select a slice of results.
     */
    @GET("api/Poi/msumkreis")
    @Headers("AUTH_TYPE:NONE")
    fun fetchPoisInPerimeter(
        @Query("Position.Y") lat: Double,
        @Query("Position.X") lon: Double,
        @Query("StartIndex") startIndex: Int,
        @Query("Count") count: Int,
        @Query("Category") categories: String
    ): Single<PoiResponse>
}
