/*
 * Binds the profiling hint row by routing clicks on btGoToProfiling to onClick. The item itself
 * carries nothing to display.
 */
package de.renmeno.mobile.travelsuite.ui.shared.elements

import android.view.ViewGroup
import core.base.ui.adapter.TypedViewHolder
import de.renmeno.coreui.AdacButton
import de.renmeno.mobile.travelsuite.R.id
import de.renmeno.tourset.R

class ProfilingHintVH(val parent: ViewGroup, val onClick: () -> Unit): TypedViewHolder<ProfilingHintItem>(R.layout.element_shared_profiling_hint_vh, parent) {
    override fun bind(dataItem: ProfilingHintItem) {
        itemView.findViewById<AdacButton>(id.btGoToProfiling).setOnClickListener { onClick() }
    }
}
