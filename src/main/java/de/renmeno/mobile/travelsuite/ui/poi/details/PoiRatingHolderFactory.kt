/*
 * Builds a PoiDetailsRatingVH for each PoiRatingItem and gives it a callback that forwards the
 * received rating to the activity's showBottomSheetForRating. The item class goes to the base
 * factory.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details

import android.view.ViewGroup
import core.base.ui.adapter.TypedViewHolder
import core.base.ui.adapter.TypedViewHolderFactory
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.PoiDetailsRatingVH
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiRatingItem

class PoiRatingHolderFactory(c: Class<PoiRatingItem>,private val activity: PoiDetailsActivity) :
    TypedViewHolderFactory<PoiRatingItem>(c) {

    override fun build(parent: ViewGroup): TypedViewHolder<PoiRatingItem> {
        return PoiDetailsRatingVH(parent) { rating ->
            activity.showBottomSheetForRating(rating)
        }
    }
}
