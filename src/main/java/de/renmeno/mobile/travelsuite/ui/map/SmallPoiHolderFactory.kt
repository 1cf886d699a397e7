/*
 * Builds a PoiSmallListItemVH for each SmallPoiItem row, wiring taps to the activity's
 * onPoiListClicked and passing its eventTrackingData and dataInitialisationProcessor.
 */
package de.renmeno.mobile.travelsuite.ui.map

import android.view.ViewGroup

import core.base.ui.adapter.TypedViewHolder
import core.base.ui.adapter.TypedViewHolderFactory

import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.PoiSmallListItemVH
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.SmallPoiItem

internal class SmallPoiHolderFactory(c: Class<SmallPoiItem>, private val activity: FavoriteMapActivity)
    : TypedViewHolderFactory<SmallPoiItem>(c) {
    /**
     * The activity's fields are read on every build, so holders created later get whatever values
     * the activity holds at that moment.
     */
    override fun build(parent: ViewGroup): TypedViewHolder<SmallPoiItem> {
        return PoiSmallListItemVH(parent,
                activity.eventTrackingData,
                activity::onPoiListClicked,
                activity.dataInitialisationProcessor)
    }
}
