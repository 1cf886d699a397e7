/*
 * Turns a fixed list of bookmarks into a live stream of small POI items that is rebuilt whenever
 * the search area changes. invoke switches onto the search-area stream and builds one pipeline per
 * area. Custom bookmarks are matched against the custom POIs the manager loads, and the other
 * bookmarks are converted directly. Both lists are combined and converted into small items.
 * Distances are fetched only when an area exists, and bookmark details are merged in last. Each
 * switchMap drops the previous inner stream as soon as a new upstream value arrives.
 */
package de.renmeno.mobile.travelsuite.data.bookmark.usecase

import android.app.Application
import de.renmeno.mobile.travelsuite.data.custompoi.model.CustomPoiData
import de.renmeno.mobile.travelsuite.data.custompoi.repository.CustomPoiManager
import de.renmeno.mobile.travelsuite.data.distanceInfo.usecase.FetchDistanceForSmallPoiItemsUseCase
import de.renmeno.mobile.travelsuite.data.favorites.FavoritesRepository
import de.renmeno.mobile.travelsuite.data.favorites.model.BookmarkPoi
import de.renmeno.mobile.travelsuite.data.location.SearchArea
import de.renmeno.mobile.travelsuite.data.poi.convertToSmallItemFlowable
import de.renmeno.mobile.travelsuite.data.poi.local.LocalPoiRepository
import de.renmeno.mobile.travelsuite.data.poi.model.PoiType
import de.renmeno.mobile.travelsuite.data.trips.TripsRepository
import de.renmeno.mobile.travelsuite.data.trips.models.TripSegment
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.BasePoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.GenericSmallPoiItem
import io.reactivex.rxjava3.internal.operators.flowable.FlowableMap
import io.reactivex.rxjava3.core.Flowable

/** Verwandelt Bookmark, die bis dato nur Identifier waren, zu Poi+Item */
class ResolveBookmarksToSmallPoisUseCase(
    private val app: Application,
    private val favoritesRepository: FavoritesRepository,
    private val tripsRepository: TripsRepository,
    private val localPoiRepository: LocalPoiRepository,
    private val customPoiManager: CustomPoiManager,
    private val getLocationSettingAwareSearchAreaUseCase: GetLocationSettingAwareSearchAreaUseCase,
    private val fetchDistanceForSmallPoiItemsUseCase: FetchDistanceForSmallPoiItemsUseCase
) {
    /**
     * Builds the pipeline for one search area; searchArea may be null, and then items are built
     * without an area and no distance lookup happens.
     */
    private fun resolveBookmarksToSmallPoisUseCase(
        searchArea: SearchArea?,
        bookmarkPois: List<BookmarkPoi>
    ): Flowable<List<GenericSmallPoiItem>> {
        // A custom POI is kept only when some CUSTOM bookmark's id equals its refId;
        // distinctUntilChanged stops an equal list from being emitted again.
        val customPoiFlow =
            FlowableMap(customPoiManager.loadCustomPois(), { customPois: List<CustomPoiData> ->
                customPois.filter { data -> bookmarkPois.any { it.poiType == PoiType.CUSTOM && it.id == data.refId } }
                    .map { it.toPoiDetailItemData(app.applicationContext).toPoiItemData(searchArea) }
            }).distinctUntilChanged()

        // Non-custom bookmarks are converted once and emitted as a single value, so this source
        // stays fixed for the lifetime of one area's pipeline.
        val bookmarkedPoiObservable = Flowable.just(
            bookmarkPois
                .filter { it.poiType != PoiType.CUSTOM }
                .map { it.toPoiItemData(searchArea) }
        )

        // combineLatest emits nothing until loadCustomPois has emitted at least once; each later
        // custom list is combined with the fixed list, giving non-custom items first and custom
        // items after.
        val smallPoiItemsFlow = Flowable.combineLatest(listOf(bookmarkedPoiObservable.distinctUntilChanged(), customPoiFlow)) {
            // The combiner receives the latest values as an untyped array, so these casts depend
            // on the source order in the list above.
            val bookmarkedPois: MutableList<BasePoiItem> = (it[0] as List<BasePoiItem>).toMutableList()

            bookmarkedPois.addAll(it[1] as List<BasePoiItem>)
            bookmarkedPois
        }.switchMap {
            // Each new combined list cancels the previous conversion stream; no tour-type filter
            // is passed.
            it.convertToSmallItemFlowable(
                favoritesRepository = favoritesRepository,
                tripsRepository = tripsRepository,
                localPoiRepository = localPoiRepository,
                filteredTourTypes = null
            )
        }

        // The outer map applies mergedWithBookmarksData to every list emitted after the distance
        // step.
        return FlowableMap(
            smallPoiItemsFlow.distinctUntilChanged().switchMap { poiItemsForDistance: List<GenericSmallPoiItem> ->
                if (searchArea == null) {
                    // With no area the list passes through unchanged, without distances.
                    Flowable.just(poiItemsForDistance)
                } else {
                    // Distances are computed relative to the current area for the items just
                    // converted.
                    fetchDistanceForSmallPoiItemsUseCase.invoke(poiItemsForDistance, searchArea)
                }
            },
            { smallPoiItems: List<GenericSmallPoiItem> ->
                smallPoiItems.mergedWithBookmarksData(bookmarkPois)
            })
    }

    /**
     * Every emitted search area, unwrapped from the Optional or null when empty, restarts the
     * pipeline for the same bookmark list.
     */
    operator fun invoke(tripSegment: TripSegment?, bookmarkPois: List<BookmarkPoi>): Flowable<List<GenericSmallPoiItem>> =
        getLocationSettingAwareSearchAreaUseCase.invoke(tripSegment)
            .switchMap {
                resolveBookmarksToSmallPoisUseCase(
                    searchArea = it.orElse(null),
                    bookmarkPois = bookmarkPois
                )
            }
}
