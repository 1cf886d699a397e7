/*
 * Binds PoiDataProviderItem rows of the POI details list to PoiDetailsDataProviderVH holders,
 * passing the item class up to the base factory.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details

import android.view.ViewGroup

import core.base.ui.adapter.TypedViewHolder
import core.base.ui.adapter.TypedViewHolderFactory

import de.renmeno.mobile.travelsuite.ui.poi.details.elements.PoiDetailsDataProviderVH
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiDataProviderItem

class PoiDetailsDataProviderHolderFactory(c: Class<PoiDataProviderItem>) : TypedViewHolderFactory<PoiDataProviderItem>(c) {
    override fun build(parent: ViewGroup): TypedViewHolder<PoiDataProviderItem> {
        // Builds a new holder from the parent alone, without callbacks or any activity reference.
        return PoiDetailsDataProviderVH(parent)
    }
}
