/*
 * Builds the divider row holder: the divider layout is inflated through its binding with the
 * parent's context, and the DividerVH made from that binding is passed through asBaseViewHolder.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.adapter.BaseViewHolder
import app.ui.adapter.ViewHolderFactory
import recycler.asBaseViewHolder
import app.ui.binding.DividerBinding
import de.renmeno.mobile.travelsuite.ui.shared.viewHolders.DividerVH

class DividerFactory(view: Class<*>) : ViewHolderFactory(view) {

    override fun build(parent: ViewGroup): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = DividerBinding.inflate(inflater, parent)
        return asBaseViewHolder(DividerVH(binding))
    }
}
