/*
 * Builds map-tour holders whose callback opens MapTourActivity with the tapped tour info, the
 * activity's product line filter, its tour type filter and its current trip segment.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details

import android.view.ViewGroup

import core.base.ui.adapter.TypedViewHolder
import core.base.ui.adapter.TypedViewHolderFactory

import de.renmeno.mobile.travelsuite.ui.map.MapTourActivity
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.PoiDetailsMapTourVH
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiMapTourItem

class PoiDetailsMapTourHolderFactory(c: Class<PoiMapTourItem>, private val activity: PoiDetailsActivity) : TypedViewHolderFactory<PoiMapTourItem>(c) {
    override fun build(parent: ViewGroup): TypedViewHolder<PoiMapTourItem> {
        // The activity's fields are read when the callback fires, so the filters and segment used
        // are the ones current at tap time.
        return PoiDetailsMapTourVH(parent, activity) { tourInfo ->
            activity.prefilledPoiInfo?.run {
                // This runs only when prefilledPoiInfo is non-null, with this bound to it;
                // otherwise the tap does nothing, and no tracking call is made on any path.
                MapTourActivity.show(this, tourInfo, activity.filterProductLine, activity.filterTourTypes, activity.currentTripSegment, activity)
            }
        }
    }
}
