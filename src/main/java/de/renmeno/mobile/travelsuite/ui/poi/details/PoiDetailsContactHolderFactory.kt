/*
 * Maps PoiContactItem rows to PoiDetailsContactVH holders, and keeps no state beyond the item
 * class handed to its base.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details

import android.view.ViewGroup

import core.base.ui.adapter.TypedViewHolder
import core.base.ui.adapter.TypedViewHolderFactory

import de.renmeno.mobile.travelsuite.ui.poi.details.elements.PoiDetailsContactVH
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiContactItem

class PoiDetailsContactHolderFactory(c: Class<PoiContactItem>) : TypedViewHolderFactory<PoiContactItem>(c) {
    override fun build(parent: ViewGroup): TypedViewHolder<PoiContactItem> {
        // Each call returns a new holder that depends on nothing but the given parent.
        return PoiDetailsContactVH(parent)
    }
}
