/*
 * View holder for LoadingItem; it inflates element_shared_loading and binds nothing, since the
 * item has no data.
 */
package de.renmeno.mobile.travelsuite.ui.shared.elements

import android.view.ViewGroup
import core.base.ui.adapter.TypedViewHolder
import de.renmeno.tourset.R

class LoadingVH(private val parent: ViewGroup) : TypedViewHolder<LoadingItem>(R.layout.element_shared_loading, parent) {
    override fun bind(dataItem: LoadingItem) {
    }
}
