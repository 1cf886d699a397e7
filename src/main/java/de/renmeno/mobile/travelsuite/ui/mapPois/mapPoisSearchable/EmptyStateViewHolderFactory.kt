/*
 * Supplies the list with an empty-state row by inflating the empty-state layout into the given
 * parent and wrapping it in EmptyStateVH; it keeps no state and no reference to the searchable
 * component.
 */
package de.renmeno.mobile.travelsuite.ui.mapPois.mapPoisSearchable

import android.view.LayoutInflater
import android.view.ViewGroup

import app.ui.adapter.BaseViewHolder
import app.ui.adapter.ViewHolderFactory
import app.ui.binding.EmptyStateBinding

import de.renmeno.mobile.travelsuite.ui.shared.viewHolders.EmptyStateVH

class EmptyStateViewHolderFactory(viewType: Class<*>) : ViewHolderFactory(viewType) {
    override fun build(parent: ViewGroup): BaseViewHolder {
        return EmptyStateVH(
            EmptyStateBinding.inflate(
                LayoutInflater.from(parent.context),
                parent
            )
        )
    }
}
