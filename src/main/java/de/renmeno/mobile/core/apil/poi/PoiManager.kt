package de.renmeno.mobile.core.apil.poi

import io.reactivex.rxjava3.core.Single as u_2

interface PoiManager {

    /**
     * The result may mix ClusterPoiEntry and SinglePoiEntry. The other fetches return only
     * SinglePoiEntry.
     */
    fun fetchPoisInBbox(
        latNorth: Double,
        lonWest: Double,
        latSouth: Double,
        lonEast: Double,
        boxWidth: Int,
        boxHeight: Int,
        categories: Array<out String> = emptyArray()
    ) : u_2<List<PoiEntry>>

    fun fetchPoisInPerimeter(
        box: BoundingBox,
        startIndex: Int,
        count: Int,
        categories: Array<out String> = emptyArray()
    ) : u_2<List<SinglePoiEntry>>

    fun fetchPoiDetails(category: String, id: String) : u_2<SinglePoiEntry>

    fun fetchMultiplePois(category: String, ids: Array<out String>) : u_2<List<SinglePoiEntry>>

}
