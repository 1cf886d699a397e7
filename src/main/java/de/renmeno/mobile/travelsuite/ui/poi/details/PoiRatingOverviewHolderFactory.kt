/*
 * Creates a new PoiDetailsRatingOverviewVH for the given parent on each build call.
 * PoiRatingOverviewItem is registered as its item type with the base factory.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details

import android.view.ViewGroup
import core.base.ui.adapter.TypedViewHolder
import core.base.ui.adapter.TypedViewHolderFactory
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.PoiDetailsRatingOverviewVH
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiRatingOverviewItem

class PoiRatingOverviewHolderFactory(c: Class<PoiRatingOverviewItem>) :
    TypedViewHolderFactory<PoiRatingOverviewItem>(c) {

    override fun build(parent: ViewGroup): TypedViewHolder<PoiRatingOverviewItem> = PoiDetailsRatingOverviewVH(parent)
}
