/*
 * Hides a point of interest from suggestions by adding its id and type to the local repository's
 * blacklist.
 */
package de.renmeno.mobile.travelsuite.data.explore.usecase

import de.renmeno.mobile.travelsuite.data.poi.local.LocalPoiRepository
import de.renmeno.mobile.travelsuite.data.poi.model.PoiType

class RemovePoiFromSuggestionsUseCase(private val localPoiRepository: LocalPoiRepository) {

    operator fun invoke(id: String, poiType: PoiType) {
        localPoiRepository.addPoiToBlackList(id, poiType)
    }

}
