/*
 * Makes the same last-bookmark decision as ListBookmarkToggle, but adds the poi to or removes it
 * from the selected segment of a trip. A last bookmark without forced deletion yields
 * LastCustomPoiBookmarkRemoval with no repository call. With forced deletion the segment toggle
 * runs first and the custom poi is deleted after it. Otherwise the toggle's Boolean is mapped by
 * TripFavoriteResultMapper.
 */
package de.renmeno.mobile.travelsuite.data.poi

import de.renmeno.mobile.travelsuite.data.trips.models.TripModelData
import de.renmeno.mobile.travelsuite.data.trips.models.TripSegment
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PoiItemData
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

class TripResultToggle(
    private val impl: PoiManagerImpl,
    private val forceCustomPoiDelete: Boolean,
    private val poi: PoiItemData,
    private val trip: TripModelData,
    val selectedTripSegment: TripSegment
) : Function<Boolean, SingleSource<out PoiManager.PoiBookmarkResult>> {

    override fun apply(lastBookmark: Boolean): SingleSource<out PoiManager.PoiBookmarkResult> {
        return when {
            // custom poi bookmark removal
            lastBookmark && !forceCustomPoiDelete ->
                Single.just(PoiManager.PoiBookmarkResult.LastCustomPoiBookmarkRemoval)
            // removal of last trip bookmark for custom poi, triggers custom delete
            lastBookmark && forceCustomPoiDelete -> {
                // Deletion waits for the segment toggle to succeed; its Boolean is discarded and
                // BookmarkedRemoved is emitted when deletion completes.
                impl.tripsRepository.addOrRemovePoiFromTripSegment(poi, trip.refId, selectedTripSegment)
                    .flatMap {
                        impl.customPoiRepository.deleteCustomPoi(poi.id)
                            .toSingleDefault(PoiManager.PoiBookmarkResult.BookmarkedRemoved)

                    }
            }
            else ->
                // normal toggle event
                impl.tripsRepository.addOrRemovePoiFromTripSegment(poi, trip.refId, selectedTripSegment)
                                    .map(TripFavoriteResultMapper)

        }
    }
}
