/*
 * Binds one action row of the point-of-interest details list: icon, title, optional subtitle,
 * bottom divider, and a tap that launches the item's intent.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.elements

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import core.base.ui.adapter.TypedViewHolder
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiActionItem
import de.renmeno.mobile.travelsuite.util.extensions.makeGone
import de.renmeno.mobile.travelsuite.util.extensions.makeVisible
import de.renmeno.tourset.R
import kotlinx.android.synthetic.main.element_poi_details_additional_action.view.*

class PoiDetailsAdditionalActionVH(val parent: ViewGroup) : TypedViewHolder<PoiActionItem>(R.layout.element_poi_details_additional_action, parent) {
    override fun bind(dataItem: PoiActionItem) {
        itemView.ivActionIcon.setImageDrawable(ContextCompat.getDrawable(context, dataItem.icon))
        itemView.tvActionTitle.text = dataItem.title
        // The subtitle is shown only when it is non-null, and the elvis branch hides it otherwise,
        // so a reused row never keeps an earlier subtitle.
        dataItem.subtitle?.let {
            itemView.tvActionSubtitle.makeVisible()
            itemView.tvActionSubtitle.text = it
        } ?: itemView.tvActionSubtitle.makeGone()

        itemView.setOnClickListener {
            context.startActivity(dataItem.action)
        }

        // Both branches set the divider state on every bind, for the same reuse reason.
        if (dataItem.showDividers) {
            itemView.itemDividerBottom.makeVisible()
        } else itemView.itemDividerBottom.makeGone()
    }
}
