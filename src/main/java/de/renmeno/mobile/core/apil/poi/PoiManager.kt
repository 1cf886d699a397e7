/*
 * Declares POI queries as RxJava Singles and implements them over a PoiService built lazily from
 * ApilRetrofitBuilder. Each call formats its arguments into query strings, joining arrays with
 * commas, then maps the response's pois list. Queries that must yield single POIs narrow that list
 * with checkItemsAre and throw UnexpectedClusterInResponseError when any cluster entry is present.
 */
package de.renmeno.mobile.core.apil.poi

import de.renmeno.mobile.core.apil.ApilRetrofitBuilder
import io.reactivex.rxjava3.core.Single

interface PoiManager {

    fun fetchPoisInBbox(
        latNorth: Double,
        lonWest: Double,
        latSouth: Double,
        lonEast: Double,
        boxWidth: Int,
        boxHeight: Int,
        categories: Array<out String> = emptyArray()
    ) : Single<List<PoiEntry>>

    fun fetchPoisInPerimeter(
        box: BoundingBox,
        startIndex: Int,
        count: Int,
        categories: Array<out String> = emptyArray()
    ) : Single<List<SinglePoiEntry>>

    fun fetchPoiDetails(category: String, id: String) : Single<SinglePoiEntry>

    fun fetchMultiplePois(category: String, ids: Array<out String>) : Single<List<SinglePoiEntry>>

}

/**
 * Returns the same list typed as List<T> when every item is a T, or null at the first mismatch. An
 * empty list passes.
 */
private inline fun <reified T> List<*>.checkItemsAre(): List<T>? {
    for (item in this) {
        if (item !is T) return null
    }

    // Safe because we just iterated over each item
    // and checked against T.
    // => cast is safe
    @Suppress("UNCHECKED_CAST")
    return this as List<T>
}

class PoiManagerImpl(private val apilRetrofitBuilder: ApilRetrofitBuilder) : PoiManager {

    /**
     * Created on first access. Kotlin's default lazy is synchronized, so concurrent first calls
     * build a single service.
     */
    val service: PoiService by lazy {
        apilRetrofitBuilder.create(PoiService::class.java)
    }

    /**
     * Sends the key as category:id, for example cafe:42.
     */
    override fun fetchPoiDetails(
        category: String,
        id: String
    ): Single<SinglePoiEntry> = service
        .fetchPoiDetails("$category:$id")
        .map { poiResponse ->
            val list = poiResponse.data.pois.checkItemsAre<SinglePoiEntry>() ?: throw UnexpectedClusterInResponseError()
            if (list.isEmpty()) throw NoDetailsFoundError()
            // Only the first entry is returned, and any further entries in the response are
            // dropped.
            list[0]
        }

    /**
     * Category cafe with ids [1, 2] sends cafe:1,2, while an empty array sends cafe: with nothing
     * after the colon.
     */
    override fun fetchMultiplePois(
        category: String,
        ids: Array<out String>
    ): Single<List<SinglePoiEntry>> = service
        .fetchPoiDetails("$category:${ids.joinToString(",")}")
        .map { poiResponse ->
            poiResponse.data.pois.checkItemsAre<SinglePoiEntry>() ?: throw UnexpectedClusterInResponseError()
        }

    /**
     * Cluster entries pass through unchecked here, unlike in the other queries. Passing no
     * categories sends an empty string.
     */
    override fun fetchPoisInBbox(
        latNorth: Double,
        lonWest: Double,
        latSouth: Double,
        lonEast: Double,
        boxWidth: Int,
        boxHeight: Int,
        categories: Array<out String>
    ): Single<List<PoiEntry>> = service.fetchPoisInBbox(
        latNorth, lonWest, latSouth, lonEast, boxWidth, boxHeight, categories.joinToString(",")
    ).map { poiResponse -> poiResponse.data.pois }

    /**
     * Only the box center is sent, and the edge fields go unused.
     */
    override fun fetchPoisInPerimeter(
        box: BoundingBox,
        startIndex: Int,
        count: Int,
        categories: Array<out String>
    ): Single<List<SinglePoiEntry>> = service.fetchPoisInPerimeter(
        box.centerLat,
        box.centerLon,
        startIndex,
        count,
        categories.joinToString(",")
    ).map { poiResponse ->
        poiResponse.data.pois.checkItemsAre<SinglePoiEntry>() ?: throw UnexpectedClusterInResponseError()
    }
}
