/*
 * Inflates the explore list item binding and returns a generic ListItemViewHolder wrapped twice in
 * DelegatingViewHolder; it needs no component, since these rows are bound without handlers from
 * this package.
 */
package de.renmeno.mobile.travelsuite.ui.mapPois.mapPoisSearchable

import android.view.LayoutInflater
import android.view.ViewGroup
import app.diff.DelegatingViewHolder
import app.listing.ListItemViewHolder
import app.ui.adapter.BaseViewHolder
import app.ui.adapter.ViewHolderFactory
import de.renmeno.mobile.travelsuite.databinding.ExploreListItemBinding

internal class ExploreListItemViewHolderFactory(oClass: Class<*>) : ViewHolderFactory(oClass) {
    override fun build(parent: ViewGroup): BaseViewHolder {
        val binding = ExploreListItemBinding.inflate(LayoutInflater.from(parent.context), parent)
        return DelegatingViewHolder(DelegatingViewHolder(ListItemViewHolder(binding)))
    }
}
