/*
 * Callable object that passes a confirmed multi-choice filter and its changed flag, both
 * untouched, to the owner's onFilterConfirm for handling.
 */
package de.renmeno.mobile.travelsuite.ui.mapPois.mapPoisSearchable

import de.renmeno.mobile.travelsuite.data.filters.model.base.BaseMultiChoiceFilter

class FilterConfirmHandler(private val owner: MapPoisSearchableUiComponent) : (BaseMultiChoiceFilter<*>, Boolean) -> Unit {
    override fun invoke(filterItem: BaseMultiChoiceFilter<*>, changed: Boolean) {
        owner.onFilterConfirm(filterItem, changed)
    }
}
