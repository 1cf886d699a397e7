/*
 * Puts another view holder inside a padding layout. The child's item view goes into the wrapper's
 * container, and every bind and payload call is passed on to the child unchanged.
 */
package de.renmeno.mobile.travelsuite.ui.trips.details

import android.view.ViewGroup
import android.widget.LinearLayout

import core.base.ui.adapter.TypedViewHolder

import de.renmeno.mobile.travelsuite.R
import de.renmeno.tourset.R as TourR

class WrapperVH<T>(
    private val child: TypedViewHolder<T>,
    private val parent: ViewGroup
) : TypedViewHolder<T>(TourR.layout.element_rv_item_padding_wrapper, parent) {

    /**
     * addView throws if the child's view already has a parent, so each child view holder can be
     * wrapped only once.
     */
    init {
        itemView.findViewById<LinearLayout>(R.id.wrapperContainer)
            .addView(child.itemView)
    }

    override fun bind(dataItem: T) {
        child.bind(dataItem)
    }

    override fun getPayload(oldItem: T, newItem: T): String? {
        return child.getPayload(oldItem, newItem)
    }

    override fun bind(dataItem: T, payload: String) {
        child.bind(dataItem, payload)
    }
}
