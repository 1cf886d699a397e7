/*
 * Wraps one location in a list, runs the list use case on it and unwraps the single result.
 */
package de.renmeno.mobile.travelsuite.data.distanceInfo.usecase

import de.renmeno.mobile.travelsuite.data.distanceInfo.model.KnownLocationData
import de.renmeno.mobile.travelsuite.data.location.SearchArea
import io.reactivex.rxjava3.core.Single

class FetchDistanceForLocationUseCase(
    private val addDistanceInfoToPoisUseCase: FetchDistanceForLocationsUseCase
) {
    operator fun <T : KnownLocationData> invoke(poiItem: T, searchArea: SearchArea): Single<T> {
        return addDistanceInfoToPoisUseCase.invoke(listOf(poiItem), searchArea).map {
            // The list use case keeps input order and count, so this element is the given item's
            // result.
            it.first()
        }
    }
}
