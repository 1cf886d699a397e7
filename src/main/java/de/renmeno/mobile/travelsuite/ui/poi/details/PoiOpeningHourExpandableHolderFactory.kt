/*
 * Supplies view holders for PoiOpeningHourExpandableItem entries. The class token goes to the
 * TypedViewHolderFactory base, and each build call wraps the parent ViewGroup in a new
 * PoiDetailsOpeningHourExpandableVH.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details

import android.view.ViewGroup
import core.base.ui.adapter.TypedViewHolder
import core.base.ui.adapter.TypedViewHolderFactory
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.PoiDetailsOpeningHourExpandableVH
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiOpeningHourExpandableItem

class PoiOpeningHourExpandableHolderFactory(c: Class<PoiOpeningHourExpandableItem>) :
    TypedViewHolderFactory<PoiOpeningHourExpandableItem>(c) {

    override fun build(parent: ViewGroup): TypedViewHolder<PoiOpeningHourExpandableItem> = PoiDetailsOpeningHourExpandableVH(parent)
}
