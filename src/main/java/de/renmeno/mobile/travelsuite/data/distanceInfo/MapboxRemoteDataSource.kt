/*
 * Returns routes from one source to many targets, taking what it can from an in-memory cache and
 * asking the remote matrix endpoint only for the rest. getMatrixRoutingData first maps each target
 * to its cached route or null, and then requests the null ones in one call. It stores new routes
 * under a source, target and costing key and answers in the order of the requested targets.
 */
package de.renmeno.mobile.travelsuite.data.distanceInfo

import app.di2.ServiceProvider
import de.renmeno.mobile.core.apil.ApilRetrofitBuilder
import app.maps.LatLon
import io.reactivex.rxjava3.core.Single

class MapboxRemoteDataSource(
    private val serviceMap: Map<Class<*>, ServiceProvider>,
    retrofitBuilder: ApilRetrofitBuilder
) {

    /**
     * Built on first use, so no service is created until a request misses the cache.
     */
    private val mapboxApiService: MapboxApiService by lazy {
        retrofitBuilder.create(MapboxApiService::class.java, serviceMap)
    }

    // Holds at most 500 routes, dropping the oldest entry first
    private val matrixRouteCache = object : LinkedHashMap<MatrixRouteKey, SimpleRoutingData>() {
        override fun removeEldestEntry(
            entry: MutableMap.MutableEntry<MatrixRouteKey, SimpleRoutingData>
        ): Boolean = size > 500
    }


    private fun fillTargetsWithCacheMatrixData(
        source: LatLon,
        targets: List<LatLon>,
        costing: RouteCosting
    ): LinkedHashMap<LatLon, SimpleRoutingData?> {

        // Keys keep target order; a duplicate target collapses into one entry, which is why the
        // result is rebuilt from the target list.
        return targets.associateWithTo(linkedMapOf()) {
            val key = MatrixRouteKey(source, it, costing)
            if (matrixRouteCache.containsKey(key)) {
                matrixRouteCache[key]
            } else {
                null
            }
        }
    }

    private fun getMatrixRequestJson(
        sources: List<LatLon>,
        targets: List<LatLon>,
        costing: RouteCosting
    ): String {
        val sourcesString = sources.toLatLonRequest()
        val targetsString = targets.toLatLonRequest()
        return """
               {"sources":[$sourcesString],"targets":[$targetsString],"costing":"${costing.value}"}${' '}
            """.trimIndent()

    }

    private fun List<LatLon>.toLatLonRequest(): String {
        return this.joinToString(
            separator = ",",
            transform = { """{"lat": ${it.latitude},"lon": ${it.longitude}}""" }
        )
    }

    fun getMatrixRoutingData(
        source: LatLon,
        targets: List<LatLon>,
        costing: RouteCosting
    ): Single<MatrixRoutingResponse> {

        val targetsWithCacheRouteData = fillTargetsWithCacheMatrixData(
            source,
            targets,
            costing
        )

        // filterValues copies into a new map, so this key set stays fixed while misses are written
        // back below.
        val notFullyCachedTargets = targetsWithCacheRouteData.filterValues { it == null }.keys

        // Every target is cached, so no network request is made. Results follow targets, so a
        // duplicate target gets its route again.
        if (notFullyCachedTargets.isEmpty()) {
            return Single.just(MatrixRoutingResponse(targets.mapNotNull { targetsWithCacheRouteData[it] }))
        } else {
            return mapboxApiService.getMatrixRoutingData(
                getMatrixRequestJson(listOf(source), notFullyCachedTargets.toList(), costing)
            ).map { matrixRoutingResponse ->
                if (matrixRoutingResponse.sourcesToTargets == null) {
                    // With no matrix in the response, routes that were found in the cache are
                    // dropped too.
                    MatrixRoutingResponse(null)
                } else {
                    // Only one source is sent, so the flattened matrix has one item per requested
                    // target in request order: for targets A, B, C with B cached, item 0 is A and
                    // item 1 is C.
                    matrixRoutingResponse.sourcesToTargets.flatten().mapIndexed { index, sourcesToTargetItem ->
                        val target = notFullyCachedTargets.toList()[index]
                        val routeData = sourcesToTargetItem.toSimpleMatrixData(costing)
                        // A route that cannot be converted is neither cached nor returned, so that
                        // target is missing from the response.
                        if (routeData != null) {
                            targetsWithCacheRouteData[target] = routeData
                            MatrixRouteKey(source, target, costing) to routeData
                        } else {
                            null
                        }
                    }.filterNotNull().also { matrixRouteCache += it }

                    MatrixRoutingResponse(targets.mapNotNull { targetsWithCacheRouteData[it] })
                }
            }
        }
    }

    companion object

    /**
     * Entries match only when source, target and costing are all equal.
     */
    data class MatrixRouteKey(
        private val source: LatLon,
        private val target: LatLon,
        private val costing: RouteCosting
    )
}
