/*
 * Attaches distance info to locations, measured from a search area's start point. Each location's
 * linear distance decides how it is handled. Unknown distances, and those at or above STABLE, get
 * linear distance only. Nearer ones are split at WALK_DISTANCE_LIMIT into a pedestrian and a car
 * routing request, whose results are zipped and attached by index. Missing routing data falls back
 * to linear distances, errors leave those locations unchanged, and results are returned in input
 * order, keyed by input object.
 */
package de.renmeno.mobile.travelsuite.data.distanceInfo.usecase

import de.renmeno.mobile.travelsuite.data.distanceInfo.MapboxRemoteDataSource
import de.renmeno.mobile.travelsuite.data.distanceInfo.MatrixRoutingResponse
import de.renmeno.mobile.travelsuite.data.distanceInfo.RouteCosting
import de.renmeno.mobile.travelsuite.data.distanceInfo.model.KnownLocationData
import de.renmeno.mobile.travelsuite.data.location.DistanceMeasureBase
import de.renmeno.mobile.travelsuite.data.location.SearchArea
import de.renmeno.mobile.travelsuite.data.poi.model.DistanceInfo
import io.reactivex.rxjava3.kotlin.zipWith
import app.maps.LatLon
import optional.EmptyCardData
import optional.CardData
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

class FetchDistanceForLocationsUseCase(
    private val mapboxRemoteDataSource: MapboxRemoteDataSource
) {

    /**
     * The distance is null when the search area cannot compute one, so toPoiDistancePair may only
     * be called once the distance is known, or requireNotNull throws.
     */
    class PoiNullableDistancePair(val nullableDistance: Double?, val poi: KnownLocationData) {
        fun toPoiDistancePair(): PoiDistancePair {
            return PoiDistancePair(
                distance = requireNotNull(nullableDistance),
                poi = poi
            )
        }

        /**
         * Returns the poi with a LinearDistance attached, or the poi untouched when no distance is
         * known.
         */
        fun getPoiWithLinearDistanceInfo(distanceMeasureBase: DistanceMeasureBase): KnownLocationData {
            return nullableDistance?.let {
                poi.updateDistanceInfo(
                    distanceInfo = DistanceInfo.LinearDistance(distanceMeasureBase = distanceMeasureBase, distance = it)
                )
            } ?: poi
        }
    }

    class PoiDistancePair(val distance: Double, val poi: KnownLocationData)

    /**
     * Yields one DistanceInfo per pair, in order, assuming targetsRoute follows the order of the
     * requested targets, because the caller attaches results by index. An error yields an empty
     * list, so the caller updates none of these pois.
     */
    private fun fetchRoutingDistanceIfPossible(
        poiDistancePairs: List<PoiDistancePair>,
        location: LatLon,
        distanceMeasureBase: DistanceMeasureBase,
        costing: RouteCosting,
        mapboxRemoteDataSource: MapboxRemoteDataSource
    ): Single<List<DistanceInfo>> {

        val targetedPoiLocations = poiDistancePairs.map { it.poi.location.toLatLng() }

        fun getMatrixRoutingData(): Single<CardData<MatrixRoutingResponse>> {
            // Without targets no routing request is made
            if (targetedPoiLocations.isEmpty()) {
                // EmptyCardData turns into null below, so empty input falls through to mapping the
                // empty pair list and yields an empty result.
                return Single.just(EmptyCardData)
            }
            return mapboxRemoteDataSource
                .getMatrixRoutingData(LatLon(location.latitude, location.longitude), targetedPoiLocations, costing)
                .subscribeOn(Schedulers.io())
                .map { CardData.of(it) }
        }

        return getMatrixRoutingData()
            .map {
                // Try to convert successfully to DistanceInfo.RoutingDistance
                val distancesInfo = it.toNullable()?.targetsRoute?.map { routingData ->
                    DistanceInfo.RoutingDistance(distanceMeasureBase, routingData)
                }
                // Without a routing result, load linear distance between locations.
                distancesInfo ?: poiDistancePairs.map {
                    // Reuses the linear distance already computed, so the fallback has the same
                    // size and order as the input pairs.
                    DistanceInfo.LinearDistance(distanceMeasureBase = distanceMeasureBase, distance = (it.distance))
                }
            }.onErrorReturn {
                emptyList()
            }
    }

    operator fun <T : KnownLocationData> invoke(locations: List<T>, searchArea: SearchArea): Single<List<T>> {
        // Without a start location nothing can be measured, so the inputs are returned as they
        // are.
        val startLocation = searchArea.startLocationForDistance?.toLatLng()
        val distanceMeasureBase = searchArea.distanceMeasureBase

        return when {
            startLocation == null -> Single.just(locations)

            else -> {
                val poisDistances = locations.map {
                    PoiNullableDistancePair(nullableDistance = searchArea.calculateLinearDistance(it.location), poi = it)
                }

                // Example: with distances 0.3, 2.0, 150 and null, 0.3 and 2.0 stay in this group,
                // while 150 and the null one go to the linear-only group.
                val poisPairsLessThanStable = poisDistances.filter { it.nullableDistance != null && it.nullableDistance < STABLE }
                val poisPairsGreaterThanStable = poisDistances.filterNot { it.nullableDistance != null && it.nullableDistance < STABLE }

                // Every pair here passed the non-null check above, so requireNotNull does not
                // throw.
                val poisLessThanStable = poisPairsLessThanStable.map { it.toPoiDistancePair() }
                val poisGreaterThanStable = poisPairsGreaterThanStable.map { it.getPoiWithLinearDistanceInfo(distanceMeasureBase) }

                // In the example, 0.3 is routed as pedestrian and 2.0 by car.
                val poisSmallerThanWalkLimit = poisLessThanStable.filter { it.distance < WALK_DISTANCE_LIMIT }
                val poisGreaterThanWalkLimit = poisLessThanStable.filter { it.distance > WALK_DISTANCE_LIMIT }

                fetchRoutingDistanceIfPossible(
                    poiDistancePairs = poisSmallerThanWalkLimit,
                    location = startLocation,
                    distanceMeasureBase = distanceMeasureBase,
                    costing = RouteCosting.Pedestrian,
                    mapboxRemoteDataSource = mapboxRemoteDataSource
                ).zipWith(
                    fetchRoutingDistanceIfPossible(
                        poiDistancePairs = poisGreaterThanWalkLimit,
                        location = startLocation,
                        distanceMeasureBase = distanceMeasureBase,
                        costing = RouteCosting.Auto,
                        mapboxRemoteDataSource = mapboxRemoteDataSource
                    )
                )
                    .map { (walkingDistances, carDistances) ->
                        val poisWithWalkingRoutingInfo: List<KnownLocationData> = walkingDistances.mapIndexed { index, distanceInfo ->
                            poisSmallerThanWalkLimit[index].poi.updateDistanceInfo(
                                distanceInfo = distanceInfo
                            )
                        }
                        // Index i of carDistances belongs to poisGreaterThanWalkLimit[i]; an empty
                        // list after an error adds no entries for these pois.
                        val poisWithCarRoutingInfo: List<KnownLocationData> = carDistances.mapIndexed { index, distanceInfo ->
                            poisGreaterThanWalkLimit[index].poi.updateDistanceInfo(
                                distanceInfo = distanceInfo
                            )
                        }

                        // Each input poi is paired with its own result, so pois sharing a location keep
                        // their own data.
                        val poisWithDistances = (poisSmallerThanWalkLimit.map { it.poi }.zip(poisWithWalkingRoutingInfo) + poisGreaterThanWalkLimit.map { it.poi }.zip(poisWithCarRoutingInfo) +
                                poisPairsGreaterThanStable.map { it.poi }.zip(poisGreaterThanStable)).toMap()

                        // Inputs without a map entry, such as those whose routing failed, come
                        // back unchanged. The unchecked cast is not checked here because of
                        // erasure; it relies on updateDistanceInfo returning the receiver's own
                        // type.
                        locations.map {
                            @Suppress("UNCHECKED_CAST")
                            (poisWithDistances[it] ?: it) as T
                        }
                    }
            }
        }
    }

    companion object {
        /**
         * Both limits are compared with calculateLinearDistance results, so they share its unit.
         */
        private const val STABLE = 100.0
        private const val WALK_DISTANCE_LIMIT = 0.5
    }
}
