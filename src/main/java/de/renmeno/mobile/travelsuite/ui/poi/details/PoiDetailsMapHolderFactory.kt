/*
 * Builds map holders for the POI details list whose tap callback logs a map event and then opens
 * PoiMapActivity for the POI the activity shows, with its current trip segment.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details

import android.view.ViewGroup

import core.base.ui.adapter.TypedViewHolder
import core.base.ui.adapter.TypedViewHolderFactory

import de.renmeno.mobile.travelsuite.data.tracking.PoiTracker
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.PoiDetailsMapVH
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiMapItem

class PoiDetailsMapHolderFactory(c: Class<PoiMapItem>, private val activity: PoiDetailsActivity) : TypedViewHolderFactory<PoiMapItem>(c) {
    override fun build(parent: ViewGroup): TypedViewHolder<PoiMapItem> {
        return PoiDetailsMapVH(parent, activity) {
            // Tracking comes first, so the event is logged even when the details below are
            // missing.
            PoiTracker.trackPoiDetailMap(activity.poiId)
            // The map screen is not opened if poiDetails is null or the converted data is null,
            // and inside the second run, this is the converted item data.
            activity.poiDetails?.run { toPoiItemData() } ?. run {
                PoiMapActivity.show(this, activity.currentTripSegment, activity)
            }
        }
    }
}
