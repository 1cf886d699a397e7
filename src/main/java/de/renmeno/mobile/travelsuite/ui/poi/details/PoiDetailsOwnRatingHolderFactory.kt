/*
 * Builds own-rating holders whose callback hands its single argument straight to the activity's
 * startRating, so the activity decides what a rating tap does.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details

import android.view.ViewGroup

import core.base.ui.adapter.TypedViewHolder
import core.base.ui.adapter.TypedViewHolderFactory

import de.renmeno.mobile.travelsuite.ui.poi.details.elements.PoiDetailsOwnRatingVH
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiOwnRatingItem

class PoiDetailsOwnRatingHolderFactory(c: Class<PoiOwnRatingItem>, private val activity: PoiDetailsActivity) : TypedViewHolderFactory<PoiOwnRatingItem>(c) {
    override fun build(parent: ViewGroup): TypedViewHolder<PoiOwnRatingItem> {
        // The lambda captures the activity given to this factory, so every holder built here calls
        // back into that one activity.
        return PoiDetailsOwnRatingVH(parent) { activity.startRating(it) }
    }
}
