/*
 * Binds PoiDirectionTourItem rows of the POI details list to PoiDirectionTourVH holders, handing
 * the item class to the base factory.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details

import android.view.ViewGroup

import core.base.ui.adapter.TypedViewHolder
import core.base.ui.adapter.TypedViewHolderFactory

import de.renmeno.mobile.travelsuite.ui.poi.details.elements.PoiDirectionTourVH
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiDirectionTourItem

class PoiDirectionTourHolderFactory(c: Class<PoiDirectionTourItem>) : TypedViewHolderFactory<PoiDirectionTourItem>(c) {
    override fun build(parent: ViewGroup): TypedViewHolder<PoiDirectionTourItem> {
        // Builds a new holder from the parent alone, with no callbacks or activity reference.
        return PoiDirectionTourVH(parent)
    }
}
