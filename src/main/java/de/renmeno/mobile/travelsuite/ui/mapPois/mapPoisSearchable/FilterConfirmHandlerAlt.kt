/*
 * Callable object that forwards a confirmed filter and its changed flag unaltered to the owner's
 * onFilterConfirm, like FilterConfirmHandler.
 */
package de.renmeno.mobile.travelsuite.ui.mapPois.mapPoisSearchable

import de.renmeno.mobile.travelsuite.data.filters.model.base.BaseMultiChoiceFilter

class FilterConfirmHandlerAlt(private val owner: MapPoisSearchableUiComponent) : (BaseMultiChoiceFilter<*>, Boolean) -> Unit {
    override fun invoke(filterItem: BaseMultiChoiceFilter<*>, changed: Boolean) {
        owner.onFilterConfirm(filterItem, changed)
    }
}
