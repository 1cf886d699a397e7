/*
 * Builds a list-item holder from an ExploreListItemBinding inflated with the parent's context.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails

import android.view.LayoutInflater
import android.view.ViewGroup
import de.renmeno.mobile.travelsuite.databinding.ExploreListItemBinding
import app.ui.adapter.BaseViewHolder
import app.ui.adapter.ViewHolderFactory
import app.listing.ListItemViewHolder

class ListItemFactory(view: Class<*>) : ViewHolderFactory(view) {

    override fun build(parent: ViewGroup): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemBinding = ExploreListItemBinding.inflate(inflater, parent)
        // Returned without asBaseViewHolder, which compiles only because ListItemViewHolder is
        // itself a BaseViewHolder.
        return ListItemViewHolder(itemBinding)
    }
}
