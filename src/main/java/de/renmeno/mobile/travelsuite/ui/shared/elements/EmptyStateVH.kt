/*
 * Binds an EmptyStateItem to the EmptyStateHolder inside the row layout. It passes on the
 * fill-height flag, icon, title and description, then adjusts the row's own padding, and last
 * applies the icon tint when one is given.
 */
package de.renmeno.mobile.travelsuite.ui.shared.elements

import android.view.ViewGroup
import core.base.ui.adapter.TypedViewHolder
import de.renmeno.mobile.travelsuite.ui.shared.EmptyStateHolder
import de.renmeno.tourset.R

/**
 * Shows an empty state.
 */
class EmptyStateVH(private val parent: ViewGroup) : TypedViewHolder<EmptyStateItem>(
    R.layout.element_shared_empty_state_vh,
    parent
) {
    override fun bind(dataItem: EmptyStateItem) {
        with(itemView) {
            findViewById<EmptyStateHolder>(R.id.uiEmptyStateHolder).setFillScreenHeight(dataItem.fillHeight)
            findViewById<EmptyStateHolder>(R.id.uiEmptyStateHolder).setIcon(dataItem.iconRes)
            findViewById<EmptyStateHolder>(R.id.uiEmptyStateHolder).setTitle(dataItem.titleRes)
            findViewById<EmptyStateHolder>(R.id.uiEmptyStateHolder).setDescription(dataItem.descriptionRes)
            // Each optional value changes one side of the row's padding and rereads the current
            // values for the other sides, so the three calls combine. A null value leaves that
            // side as it was, including any padding kept from an earlier bind of a reused holder.
            dataItem.marginBottom?.let { marginBottom ->
                setPadding(
                    paddingLeft,
                    paddingTop,
                    paddingRight,
                    this@EmptyStateVH.context.resources.getDimensionPixelSize(marginBottom)
                )
            }
            dataItem.marginLeft?.let { marginLeft ->
                setPadding(
                    this@EmptyStateVH.context.resources.getDimensionPixelSize(marginLeft),
                    paddingTop,
                    paddingRight,
                    paddingBottom
                )
            }
            dataItem.marginRight?.let { marginRight ->
                setPadding(
                    paddingLeft,
                    paddingTop,
                    this@EmptyStateVH.context.resources.getDimensionPixelSize(marginRight),
                    paddingBottom
                )
            }
            // tintRes is passed on as a resource id without being resolved here. When it is null,
            // no tint call is made.
            dataItem.tintRes?.let { tint ->
                findViewById<EmptyStateHolder>(R.id.uiEmptyStateHolder).setImageTint(tint)
            }
        }
    }
}
