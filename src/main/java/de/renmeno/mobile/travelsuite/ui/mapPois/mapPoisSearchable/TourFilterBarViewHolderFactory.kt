/*
 * Creates tour filter-bar rows, wiring the bar's change and confirm events to FilterChangeHandler
 * and FilterConfirmHandler on the shared component, where camping bars use the Alt variants.
 */
package de.renmeno.mobile.travelsuite.ui.mapPois.mapPoisSearchable

import android.view.LayoutInflater
import android.view.ViewGroup
import app.diff.DelegatingViewHolder
import app.ui.adapter.BaseViewHolder
import app.ui.adapter.ViewHolderFactory
import app.ui.binding.FilterBarBinding
import de.renmeno.mobile.travelsuite.ui.mapPois.mapPoisSearchable.elements.TourFilterBarVH

internal class TourFilterBarViewHolderFactory(
    c: Class<*>,
    private val component: MapPoisSearchableUiComponent
) : ViewHolderFactory(c) {
    override fun build(parent: ViewGroup): BaseViewHolder {
        val binding = FilterBarBinding.inflate(LayoutInflater.from(parent.context), parent)
        // The holder is wrapped in DelegatingViewHolder twice, as in the other factories.
        return DelegatingViewHolder(DelegatingViewHolder(TourFilterBarVH(binding, FilterChangeHandler(component), FilterConfirmHandler(component))))
    }
}
