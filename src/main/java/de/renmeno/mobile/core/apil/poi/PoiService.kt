package de.renmeno.mobile.core.apil.poi

import retrofit2.http.GET as f_2
import retrofit2.http.Headers as k_2
import retrofit2.http.Query as t_2

import io.reactivex.rxjava3.core.Single as u_2

interface PoiService {
    /**
     * Takes "category:id" or "category:id1,id2", as built by PoiManagerImpl.
     */
    @f_2("api/Poi/mspoidetails")
    @k_2("AUTH_TYPE:NONE")
    fun fetchPoiDetails(
        @t_2("POI") categoriesAndIds: String
    ): u_2<PoiResponse>

    /**
     * Y carries latitude and X longitude; Start is the north-west corner, End the south-east.
     */
    @f_2("api/Poi/mspois")
    @k_2("AUTH_TYPE:NONE")
    fun fetchPoisInBbox(
        @t_2("BBox.Start.Y") latNorth: Double,
        @t_2("BBox.Start.X") lonWest: Double,
        @t_2("BBox.End.Y") latSouth: Double,
        @t_2("BBox.End.X") lonEast: Double,
        @t_2("MapSize.Width") boxWidth: Int,
        @t_2("MapSize.Height") boxHeight: Int,
        @t_2("Category") categories: String
    ): u_2<PoiResponse>

    /**
     * Only a centre position is sent; StartIndex and Count page the result.
     */
    @f_2("api/Poi/msumkreis")
    @k_2("AUTH_TYPE:NONE")
    fun fetchPoisInPerimeter(
        @t_2("Position.Y") lat: Double,
        @t_2("Position.X") lon: Double,
        @t_2("StartIndex") startIndex: Int,
        @t_2("Count") count: Int,
        @t_2("Category") categories: String
    ): u_2<PoiResponse>
}
