/*
 * Shows one ServiceRequestType as a list row with its icon and text. A tap on the row hands the
 * item's breakdown request type to the action callback.
 */
package de.renmeno.mobile.travelsuite.ui.panne

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import core.base.ui.adapter.TypedViewHolder
import de.renmeno.mobile.travelsuite.R

class ServiceRequestTypeVH(
    parent: ViewGroup,
    val action: (common.core.breakdown.service.data.ServiceRequestType) -> Unit
) :
    TypedViewHolder<ServiceRequestType>(R.layout.li_service_type, parent) {

    override fun bind(dataItem: ServiceRequestType) {
        itemView.findViewById<ImageView>(R.id.uiIcon).apply {
            setImageResource(dataItem.iconRes)
        }

        itemView.findViewById<TextView>(R.id.uiText).apply {
            text = itemView.context.getString(dataItem.textRes)
        }

        // The listener is replaced on every bind, so a recycled row reports the type of the item
        // it now shows.
        itemView.setOnClickListener {
            action(dataItem.type)
        }
    }
}
