/*
 * Builds description holders for the POI details list and wires their expand callback to POI
 * tracking, taking the POI id and the starting expanded state from the owning activity.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details

import android.view.ViewGroup

import core.base.ui.adapter.TypedViewHolder
import core.base.ui.adapter.TypedViewHolderFactory

import de.renmeno.mobile.travelsuite.data.tracking.PoiTracker
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.PoiDetailsDescriptionVH
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiDescriptionItem

class PoiDetailsDescriptionHolderFactory(c: Class<PoiDescriptionItem>, private val activity: PoiDetailsActivity) : TypedViewHolderFactory<PoiDescriptionItem>(c) {
    override fun build(parent: ViewGroup): TypedViewHolder<PoiDescriptionItem> {
        // The lambda reads activity.poiId only when the user expands the description, so it logs
        // the id current at that moment, while descriptionInitiallyExpanded is read once when the
        // holder is built.
        return PoiDetailsDescriptionVH(parent, {
            PoiTracker.trackPoiDetailDescriptionExpand(activity.poiId)
        }, activity.descriptionInitiallyExpanded)
    }
}
