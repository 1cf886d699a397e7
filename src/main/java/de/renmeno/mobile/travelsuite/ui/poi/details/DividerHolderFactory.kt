/*
 * Supplies divider rows for the POI details list by pairing the DividerItem type with a DividerVH
 * built inside the given parent.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details

import android.view.ViewGroup

import core.base.ui.adapter.TypedViewHolder
import core.base.ui.adapter.TypedViewHolderFactory

import de.renmeno.mobile.travelsuite.ui.shared.elements.DividerItem
import de.renmeno.mobile.travelsuite.ui.shared.elements.DividerVH

class DividerHolderFactory(c: Class<DividerItem>) : TypedViewHolderFactory<DividerItem>(c) {
    override fun build(parent: ViewGroup): TypedViewHolder<DividerItem> {
        // Returns a new holder on every call, with no state kept between calls.
        return DividerVH(parent)
    }
}
