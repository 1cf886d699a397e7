/*
 * Binds PoiPricingItem rows of the POI details list to PoiDetailsPricingVH holders, passing the
 * item class to the base factory.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details

import android.view.ViewGroup

import core.base.ui.adapter.TypedViewHolder
import core.base.ui.adapter.TypedViewHolderFactory

import de.renmeno.mobile.travelsuite.ui.poi.details.elements.PoiDetailsPricingVH
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiPricingItem

class PoiDetailsPricingHolderFactory(c: Class<PoiPricingItem>) : TypedViewHolderFactory<PoiPricingItem>(c) {
    override fun build(parent: ViewGroup): TypedViewHolder<PoiPricingItem> {
        // Builds a new pricing holder from the parent alone, without callbacks or activity state.
        return PoiDetailsPricingVH(parent)
    }
}
