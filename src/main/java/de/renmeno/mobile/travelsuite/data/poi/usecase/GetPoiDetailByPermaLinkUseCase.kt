/*
 * Resolves a perma link to a POI detail stream. The remote repository looks the link up once, and
 * the permaLinkPoiType of the result picks the detail use case, which then receives the result's
 * guid as its POI id. No pre-loaded detail is passed, so the default use case always loads from
 * the id.
 */
package de.renmeno.mobile.travelsuite.data.poi.usecase

import de.renmeno.mobile.travelsuite.data.camping.usecase.GetCampingPoiDetailByIdUseCase
import de.renmeno.mobile.travelsuite.data.defaultPoi.remote.RemoteDefaultPoiRepository
import de.renmeno.mobile.travelsuite.data.defaultPoi.usecase.GetDefaultPoiDetailByIdUseCase
import de.renmeno.mobile.travelsuite.data.offerPoi.usecase.GetOfferPoiDetailByIdUseCase
import de.renmeno.mobile.travelsuite.data.poi.model.ImxPermaLinkPoiResult
import de.renmeno.mobile.travelsuite.data.poi.model.PermaLinkPoiType
import de.renmeno.mobile.travelsuite.ui.poi.details.model.shared.BasePoiDetailItem

import io.reactivex.rxjava3.core.Flowable

class GetPoiDetailByPermaLinkUseCase(
    private val remoteDefaultPoiRepository: RemoteDefaultPoiRepository,
    private val getDefaultPoiDetailByIdUseCase: GetDefaultPoiDetailByIdUseCase,
    private val getOfferPoiDetailByIdUseCase: GetOfferPoiDetailByIdUseCase,
    private val getCampingPoiDetailByIdUseCase: GetCampingPoiDetailByIdUseCase
) {

    operator fun invoke(
        permaLink: String,
        loadBookmarkStatus: Boolean = true
    ): Flowable<out BasePoiDetailItem>
    {
        // The lookup emits at most one value, so switchMap never has an earlier inner stream to
        // cancel and simply continues with the chosen use case's Flowable; if the lookup fails,
        // the error reaches subscribers and no detail use case runs.
        return remoteDefaultPoiRepository.findPoiByPermaLink(permaLink).toFlowable()
            .switchMap { poi: ImxPermaLinkPoiResult ->

                when (poi.permaLinkPoiType) {
                    // Each branch passes poi.guid as poiId and forwards loadBookmarkStatus
                    // unchanged; the when has to cover every PermaLinkPoiType value to compile as
                    // an expression.
                    PermaLinkPoiType.DefaultPoi ->
                        getDefaultPoiDetailByIdUseCase(
                            poiId = poi.guid,
                            loadBookmarkStatus = loadBookmarkStatus)

                    PermaLinkPoiType.CampingPoi ->
                        getCampingPoiDetailByIdUseCase(
                            poiId = poi.guid,
                            loadBookmarkStatus = loadBookmarkStatus)

                    PermaLinkPoiType.OfferPoi ->
                        getOfferPoiDetailByIdUseCase(
                            poiId = poi.guid,
                            loadBookmarkStatus = loadBookmarkStatus)
                }
            }

    }
}
