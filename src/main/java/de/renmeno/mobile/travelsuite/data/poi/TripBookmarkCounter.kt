package de.renmeno.mobile.travelsuite.data.poi

import de.renmeno.mobile.travelsuite.data.favorites.model.PoiType
import de.renmeno.mobile.travelsuite.data.trips.models.TripModelData

import io.reactivex.functions.Function

import kotlin.jvm.internal.Ref

class TripBookmarkCounter(
    private val bookmarkType: PoiManager.BookmarkType,
    private val isRemoving: Ref.BooleanRef,
    private val customPoiId: String,
    private val listId: String
) : Function<List<TripModelData>, Int> {
    /**
     * For a trip action, sets isRemoving and counts trips containing the custom poi in a segment
     * other than listId; for a favorite-list action, counts every such trip.
     */
    override fun apply(it: List<TripModelData>): Int {
        // The poi is being removed if it is currently part of the given trip segment
        if (bookmarkType == PoiManager.BookmarkType.TRIP)
            isRemoving.element = it.any { tm -> tm.tripSegments.any {
                // Segments with a null pois list never match.
                seg -> seg.pois?.any {
                    p -> p.poiType == PoiType.CUSTOM && p.id == customPoiId && seg.id == listId
                } == true
            } }

        return it.count {
            tm -> tm.tripSegments.any {
                seg -> seg.pois?.any {
                    p -> p.poiType == PoiType.CUSTOM && p.id == customPoiId && (bookmarkType == PoiManager.BookmarkType.FAVORITE_LIST || seg.id != listId)
                } == true
            }
        }
    }
}
