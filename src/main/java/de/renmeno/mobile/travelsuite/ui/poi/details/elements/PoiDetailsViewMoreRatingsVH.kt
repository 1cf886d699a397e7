/*
 * Binds the button row that opens all ratings: when onClick is given, each bind sets a listener on
 * the button that calls it; when it is null, no listener is set.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.elements

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import core.base.ui.adapter.TypedViewHolder
import de.renmeno.mobile.travelsuite.R
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiViewMoreRatingsItem

class PoiDetailsViewMoreRatingsVH(parent: ViewGroup, val onClick: (() -> Unit)?) :
    TypedViewHolder<PoiViewMoreRatingsItem>(
        de.renmeno.tourset.R.layout.element_poi_details_view_more_reviews,
        parent
    ) {
    override fun bind(dataItem: PoiViewMoreRatingsItem) {
        onClick?.also {
            itemView.findViewById<AppCompatButton>(R.id.btShowAllRatings).setOnClickListener {
                onClick.invoke()
            }
        }
    }
}
