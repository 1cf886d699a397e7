/*
 * Creates camping filter-bar rows, wiring the bar's change and confirm events to the Alt handlers
 * on the shared component, where tour bars use the non-Alt handlers.
 */
package de.renmeno.mobile.travelsuite.ui.mapPois.mapPoisSearchable

import android.view.LayoutInflater
import android.view.ViewGroup
import app.diff.DelegatingViewHolder
import app.ui.adapter.BaseViewHolder
import app.ui.adapter.ViewHolderFactory
import app.ui.binding.FilterBarBinding
import de.renmeno.mobile.travelsuite.ui.mapPois.mapPoisSearchable.elements.CampingFilterBarVH

internal class CampingFilterBarViewHolderFactory(
    c: Class<*>,
    private val component: MapPoisSearchableUiComponent
) : ViewHolderFactory(c) {
    override fun build(parent: ViewGroup): BaseViewHolder {
        val binding = FilterBarBinding.inflate(LayoutInflater.from(parent.context), parent)
        // The holder is wrapped in DelegatingViewHolder twice, like the other factories in this
        // package.
        return DelegatingViewHolder(DelegatingViewHolder(CampingFilterBarVH(binding, FilterChangeHandlerAlt(component), FilterConfirmHandlerAlt(component))))
    }
}
