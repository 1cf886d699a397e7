/*
 * Generic view holder for LoadMoreItem subtypes: each bind sets uiLoadMoreButton's label from the
 * item and routes clicks to onClick with that same item.
 */
package de.renmeno.mobile.travelsuite.ui.shared.elements

import android.view.ViewGroup
import core.base.ui.adapter.TypedViewHolder
import de.renmeno.tourset.R
import kotlinx.android.synthetic.main.element_shared_load_more.view.*

class LoadMoreVH<T: LoadMoreItem>(private val parent: ViewGroup, val onClick: (T) -> Unit) : TypedViewHolder<T>(R.layout.element_shared_load_more, parent) {
    override fun bind(dataItem: T) {
        itemView.uiLoadMoreButton.setOnClickListener { onClick(dataItem) }
        itemView.uiLoadMoreButton.setText(dataItem.buttonStringRes)
    }
}
