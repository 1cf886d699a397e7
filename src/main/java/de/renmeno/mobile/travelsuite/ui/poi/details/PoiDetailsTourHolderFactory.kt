/*
 * Pairs PoiTourItem rows with PoiDetailsTourVH holders for the POI details list, and the factory
 * holds nothing beyond the item class.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details

import android.view.ViewGroup

import core.base.ui.adapter.TypedViewHolder
import core.base.ui.adapter.TypedViewHolderFactory

import de.renmeno.mobile.travelsuite.ui.poi.details.elements.PoiDetailsTourVH
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiTourItem

class PoiDetailsTourHolderFactory(c: Class<PoiTourItem>) : TypedViewHolderFactory<PoiTourItem>(c) {
    override fun build(parent: ViewGroup): TypedViewHolder<PoiTourItem> {
        // Each call returns a fresh holder built from the given parent only.
        return PoiDetailsTourVH(parent)
    }
}
