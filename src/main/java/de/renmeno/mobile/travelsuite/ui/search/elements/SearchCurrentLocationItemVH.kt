/*
 * Holds the current-location row, inflated into the given parent. Binding ignores the data and
 * only makes a tap on the whole row call onClick. Items that are not SearchCurrentLocationItemData
 * fail the cast in bind.
 */
package de.renmeno.mobile.travelsuite.ui.search.elements

import android.view.ViewGroup
import app.resources3.LayoutIds
import app.ui.adapter.BaseViewHolder

class SearchCurrentLocationItemVH(private val parent: ViewGroup, private val onClick: () -> Unit) :
    BaseViewHolder(parent, LayoutIds.element_search_current_locaion) {
    override fun bind(dataItem: Any?) {
        bind(dataItem as SearchCurrentLocationItemData)
    }

    fun bind(dataItem: SearchCurrentLocationItemData) {
        itemView.setOnClickListener { invokeOnClick(this) }
    }

    companion object{
        private fun invokeOnClick(t: SearchCurrentLocationItemVH) {
            t.onClick.invoke()
        }
    }
}
