/*
 * Builds small POI list rows, each a PoiSmallListItemVH inside a WrapperVH and tagged with the Map
 * tracking data.
 */
package de.renmeno.mobile.travelsuite.ui.shared.map

import android.view.ViewGroup
import core.base.ui.adapter.TypedViewHolderFactory
import de.renmeno.mobile.travelsuite.data.tracking.EventTrackingData
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.PoiSmallListItemVH
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.SmallPoiItem
import de.renmeno.mobile.travelsuite.ui.trips.details.WrapperVH

class PoiSmallListFactory(
    c: Class<SmallPoiItem>,
    private val interactor: MapUiInteractorImpl
) : TypedViewHolderFactory<SmallPoiItem>(c) {
    /**
     * Both the clicked data and the transition image go to onPoiListClick. Nothing happens when no
     * listeners are set.
     */
    override fun build(parent: ViewGroup) = WrapperVH(
        PoiSmallListItemVH(parent, EventTrackingData.Map, { data, transitionImage ->
            interactor.itemActionListeners?.onPoiListClick(data, transitionImage)
        }),
        parent
    )
}
