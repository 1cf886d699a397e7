/*
 * Routes a POI detail request to the use case for its PoiType and returns that use case's Flowable
 * unchanged. Every branch forwards the id and the bookmark flag, and only the DEFAULT branch also
 * forwards a detail that was loaded before.
 */
package de.renmeno.mobile.travelsuite.data.poi.usecase

import de.renmeno.mobile.travelsuite.data.camping.usecase.GetCampingPoiDetailByIdUseCase
import de.renmeno.mobile.travelsuite.data.custompoi.usecase.GetCustomPoiDetailByIdUseCase
import de.renmeno.mobile.travelsuite.data.defaultPoi.usecase.GetDefaultPoiDetailByIdUseCase
import de.renmeno.mobile.travelsuite.data.offerPoi.usecase.GetOfferPoiDetailByIdUseCase
import de.renmeno.mobile.travelsuite.data.poi.model.PoiType
import de.renmeno.mobile.travelsuite.ui.poi.details.model.defaultPoi.DefaultPoiDetailItem
import de.renmeno.mobile.travelsuite.ui.poi.details.model.shared.BasePoiDetailItem

import io.reactivex.rxjava3.core.Flowable

class GetPoiDetailByIdUseCase(
    private val getDefaultPoiDetailByIdUseCase: GetDefaultPoiDetailByIdUseCase,
    private val getOfferPoiDetailByIdUseCase: GetOfferPoiDetailByIdUseCase,
    private val getCustomPoiDetailByIdUseCase: GetCustomPoiDetailByIdUseCase,
    private val getCampingPoiDetailByIdUseCase: GetCampingPoiDetailByIdUseCase
) {

    /**
     * The when is an expression over every PoiType value, so a new value stops compilation until
     * it has a branch; loadBookmarkStatus defaults to true.
     */
    operator fun invoke(
        poiId: String,
        poiType: PoiType,
        loadBookmarkStatus: Boolean = true,
        preLoadedPoiDetail: BasePoiDetailItem? = null // only passed on for default POIs
    ): Flowable<out BasePoiDetailItem> =
        when (poiType) {
            PoiType.DEFAULT -> {
                // The as? cast turns a pre-loaded detail of any other class into null instead of
                // throwing, so a mismatched detail is simply not reused.
                getDefaultPoiDetailByIdUseCase(poiId = poiId,
                    loadBookmarkStatus = loadBookmarkStatus,
                    preLoadedPoiDetail = preLoadedPoiDetail as? DefaultPoiDetailItem)
            }
            // For the OFFER, CUSTOM and CAMPING branches any preLoadedPoiDetail is dropped without
            // being checked.
            PoiType.OFFER -> getOfferPoiDetailByIdUseCase(poiId = poiId,
                loadBookmarkStatus = loadBookmarkStatus)
            PoiType.CUSTOM -> getCustomPoiDetailByIdUseCase(poiId = poiId,
                loadBookmarkStatus = loadBookmarkStatus)
            PoiType.CAMPING -> getCampingPoiDetailByIdUseCase(poiId = poiId,
                loadBookmarkStatus = loadBookmarkStatus)
        }
}
