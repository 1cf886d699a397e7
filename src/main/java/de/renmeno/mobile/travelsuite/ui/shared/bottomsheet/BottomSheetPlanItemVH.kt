/*
 * Binds a BottomSheetPlanItem into the shared action-row layout: the icon comes from the bookmark
 * model for the item's enabled state, the text from the model's title, and a tap hands the item to
 * the optional onClick. BottomSheetDialog's default adapter registers no factory for this holder.
 */
package de.renmeno.mobile.travelsuite.ui.shared.bottomsheet

import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import core.base.ui.adapter.TypedViewHolder

import de.renmeno.mobile.travelsuite.R.id
import de.renmeno.tourset.R

import app.util.ViewHelpers

class BottomSheetPlanItemVH(
    parent: ViewGroup,
    private val onClick: ((BottomSheetPlanItem) -> Unit)? = null
) : TypedViewHolder<BottomSheetPlanItem>(R.layout.element_shared_bottomsheet_action, parent) {

    override fun bind(dataItem: BottomSheetPlanItem) {
        ViewHelpers.setImageDrawable(
            view = itemView.findViewById<AppCompatImageView>(id.ivActionIcon),
            drawable = ContextCompat.getDrawable(
                context,
                dataItem.favorites.getIconRes(dataItem.enabled)
            )
        )
        itemView.findViewById<TextView>(id.tvActionText).text =
            dataItem.favorites.getTitle(context)
        // The listener is replaced on each bind, so a recycled row reports the item bound last;
        // with a null onClick a tap does nothing.
        itemView.setOnClickListener {
            onClick?.invoke(dataItem)
        }
    }
}
