/*
 * View holder that shows the location hint layout and passes the bound item's reason to onClick
 * when btGoToSettings is tapped.
 */
package de.renmeno.mobile.travelsuite.ui.shared.elements

import android.view.ViewGroup
import core.base.ui.adapter.TypedViewHolder
import de.renmeno.mobile.travelsuite.util.location.LocationUnavailableReason
import de.renmeno.tourset.R
import kotlinx.android.synthetic.main.element_shared_location_hint_vh.view.*

class LocationUnavailableVH(
    private val parent: ViewGroup,
    val onClick: (LocationUnavailableReason) -> Unit
) : TypedViewHolder<LocationUnavailableItem>(R.layout.element_shared_location_hint_vh, parent) {

    // The click listener is replaced on each bind, so a recycled holder reports the reason of the
    // item it was last bound to.
    override fun bind(dataItem: LocationUnavailableItem) {
        itemView.btGoToSettings.setOnClickListener { onClick(dataItem.reason) }
    }
}
