/*
 * Produces holders for PoiActionItem rows of the POI details list by binding that item class to
 * PoiDetailsAdditionalActionVH.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details

import android.view.ViewGroup

import core.base.ui.adapter.TypedViewHolder
import core.base.ui.adapter.TypedViewHolderFactory

import de.renmeno.mobile.travelsuite.ui.poi.details.elements.PoiDetailsAdditionalActionVH
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiActionItem

class PoiDetailsAdditionalActionHolderFactory(c: Class<PoiActionItem>) : TypedViewHolderFactory<PoiActionItem>(c) {
    override fun build(parent: ViewGroup): TypedViewHolder<PoiActionItem> {
        // No callback or activity reference is passed, so this holder gets only the parent view
        // group.
        return PoiDetailsAdditionalActionVH(parent)
    }
}
