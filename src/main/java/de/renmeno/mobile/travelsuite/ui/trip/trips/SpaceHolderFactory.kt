/*
 * Builds view holders for blank spacer rows: it inflates SpaceBinding with the parent's context,
 * wraps it in EmptySpaceVH and converts that through asBaseViewHolder to the adapter's
 * BaseViewHolder type.
 */
package de.renmeno.mobile.travelsuite.ui.trip.trips

import app.ui.adapter.BaseViewHolder
import app.ui.adapter.ViewHolderFactory
import recycler.asBaseViewHolder
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.SpaceBinding
import de.renmeno.mobile.travelsuite.ui.shared.viewHolders.EmptySpaceVH

class SpaceHolderFactory(dataClass: Class<*>)
    : ViewHolderFactory(dataClass) {

    override fun build(parent: ViewGroup): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return asBaseViewHolder(EmptySpaceVH(SpaceBinding.inflate(inflater, parent)))
    }
}
