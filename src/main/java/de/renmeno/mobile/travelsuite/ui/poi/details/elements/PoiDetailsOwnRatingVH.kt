/*
 * Binds the user's own rating bar and reports ratings the user sets.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.elements

import android.view.ViewGroup
import core.base.ui.adapter.TypedViewHolder
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiOwnRatingItem
import de.renmeno.tourset.R
import kotlinx.android.synthetic.main.element_poi_details_own_rating.view.*

class PoiDetailsOwnRatingVH(
    val parent: ViewGroup,
    val onInteraction: ((rating: Double) -> Unit)?
) : TypedViewHolder<PoiOwnRatingItem>(R.layout.element_poi_details_own_rating, parent) {
    override fun bind(dataItem: PoiOwnRatingItem) {
        // A null rating shows as zero stars.
        dataItem.rating?.toDouble()?.let {
            itemView.rbRating.rating = it.toFloat()
        } ?: run {
            itemView.rbRating.rating = 0.0f
        }

        // Only user-initiated changes are forwarded, so the rating set above by code never calls
        // onInteraction; with a null callback, taps do nothing.
        itemView.rbRating.setOnRatingBarChangeListener { _, rating, fromUser ->
            if (fromUser) {
                onInteraction?.invoke(rating.toDouble())
            }
        }
    }
}
