/*
 * Inflates the divider binding and returns a shared DividerVH wrapped twice in
 * DelegatingViewHolder; it needs no component, since divider rows take no actions.
 */
package de.renmeno.mobile.travelsuite.ui.mapPois.mapPoisSearchable

import android.view.LayoutInflater
import android.view.ViewGroup
import app.diff.DelegatingViewHolder
import app.ui.adapter.BaseViewHolder
import app.ui.adapter.ViewHolderFactory
import app.ui.binding.DividerBinding
import de.renmeno.mobile.travelsuite.ui.shared.viewHolders.DividerVH

internal class DividerViewHolderFactory(oClass: Class<*>) : ViewHolderFactory(oClass) {

    override fun build(parent: ViewGroup): BaseViewHolder {
        val binding = DividerBinding.inflate(LayoutInflater.from(parent.context), parent)
        return DelegatingViewHolder(DelegatingViewHolder(DividerVH(binding)))
    }
}
