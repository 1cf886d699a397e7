/*
 * Builds the row that starts creating a custom POI from the favorites map. On tap it opens
 * PickLocationMapActivity in a mode chosen by the activity's overviewType at tap time, not at
 * build time.
 */
package de.renmeno.mobile.travelsuite.ui.map

import android.view.ViewGroup

import core.base.ui.adapter.TypedViewHolder
import core.base.ui.adapter.TypedViewHolderFactory

import de.renmeno.mobile.travelsuite.ui.poi.customPoi.NewCustomPoiListItemVH
import de.renmeno.mobile.travelsuite.ui.poi.customPoi.PickLocationMapActivity
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.NewCustomPoiListItem

internal class NewCustomPoiHolderFactory(c: Class<NewCustomPoiListItem>
                                         , private val activity: FavoriteMapActivity
)
    : TypedViewHolderFactory<NewCustomPoiListItem>(c) {
    override fun build(parent: ViewGroup): TypedViewHolder<NewCustomPoiListItem> {
        return NewCustomPoiListItemVH(parent) {
            when (activity.overviewType) {
                // For FAVORITE the favorites refId is required. When favorites or its refId is
                // null, the tap does nothing.
                FavoriteMapOverviewType.FAVORITE ->
                    activity.favorites?.refId?.let { PickLocationMapActivity.createFromBookmark(activity, it) }

                // For TRIP both the current segment id and the trip refId must be non-null. The
                // segment location is read again here and may be null. Any other overview type
                // ignores the tap.
                FavoriteMapOverviewType.TRIP ->
                    activity.currentTripSegment?.id?.let { segmentId ->
                        activity.trip?.refId?.let { refId ->
                            PickLocationMapActivity.createFromTrip(
                                activity,
                                refId,
                                segmentId,
                                activity.currentTripSegment?.location
                            )
                        }
                    }

                else -> {}
            }
        }
    }
}
