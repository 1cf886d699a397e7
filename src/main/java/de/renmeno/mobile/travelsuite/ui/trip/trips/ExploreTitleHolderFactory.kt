/*
 * Builds view holders for the section-separator row: inflates ElementSectionListSeparatorBinding
 * with the parent's context and returns it wrapped in ListItemViewHolder, which is returned
 * directly, so that type must itself be a BaseViewHolder.
 */
package de.renmeno.mobile.travelsuite.ui.trip.trips

import app.ui.adapter.BaseViewHolder
import app.ui.adapter.ViewHolderFactory
import android.view.LayoutInflater
import android.view.ViewGroup
import de.renmeno.mobile.travelsuite.databinding.ElementSectionListSeparatorBinding
import app.listing.ListItemViewHolder

class ExploreTitleHolderFactory(dataClass: Class<*>)
    : ViewHolderFactory(dataClass) {

    override fun build(parent: ViewGroup): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ListItemViewHolder(ElementSectionListSeparatorBinding.inflate(inflater, parent))
    }
}
