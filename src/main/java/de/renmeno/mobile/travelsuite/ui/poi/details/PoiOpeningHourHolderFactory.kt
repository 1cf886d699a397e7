/*
 * Creates PoiDetailsOpeningHourVH holders for PoiOpeningHourItem entries. The base factory
 * receives the item class, and each build call returns a fresh holder for the given parent.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details

import android.view.ViewGroup
import core.base.ui.adapter.TypedViewHolder
import core.base.ui.adapter.TypedViewHolderFactory
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.PoiDetailsOpeningHourVH
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiOpeningHourItem

class PoiOpeningHourHolderFactory(c: Class<PoiOpeningHourItem>) : TypedViewHolderFactory<PoiOpeningHourItem>(c) {

    override fun build(parent: ViewGroup): TypedViewHolder<PoiOpeningHourItem> = PoiDetailsOpeningHourVH(parent)
}
