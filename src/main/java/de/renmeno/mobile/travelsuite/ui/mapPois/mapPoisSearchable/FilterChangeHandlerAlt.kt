/*
 * Callable object with the same forwarding as FilterChangeHandler: each changed multi-choice
 * filter goes directly to the owner's onFilterChange.
 */
package de.renmeno.mobile.travelsuite.ui.mapPois.mapPoisSearchable

import de.renmeno.mobile.travelsuite.data.filters.model.base.BaseMultiChoiceFilter

class FilterChangeHandlerAlt(private val owner: MapPoisSearchableUiComponent) : (BaseMultiChoiceFilter<*>) -> Unit {
    override fun invoke(filterItem: BaseMultiChoiceFilter<*>) {
        owner.onFilterChange(filterItem)
    }
}
