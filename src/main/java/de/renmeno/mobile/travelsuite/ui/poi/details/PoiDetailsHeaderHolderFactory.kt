/*
 * Pairs PoiHeaderItem rows with PoiDetailsHeaderVH holders for the POI details list, passing the
 * item class to the base factory.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details

import android.view.ViewGroup

import core.base.ui.adapter.TypedViewHolder
import core.base.ui.adapter.TypedViewHolderFactory

import de.renmeno.mobile.travelsuite.ui.poi.details.elements.PoiDetailsHeaderVH
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiHeaderItem

class PoiDetailsHeaderHolderFactory(c: Class<PoiHeaderItem>) : TypedViewHolderFactory<PoiHeaderItem>(c) {
    override fun build(parent: ViewGroup): TypedViewHolder<PoiHeaderItem> {
        // Each call builds a new header holder from the parent alone.
        return PoiDetailsHeaderVH(parent)
    }
}
