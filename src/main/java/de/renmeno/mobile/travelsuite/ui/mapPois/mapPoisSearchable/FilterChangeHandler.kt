/*
 * Callable object that passes each changed multi-choice filter straight to the owner's
 * onFilterChange, so it can stand in for a filter callback lambda.
 */
package de.renmeno.mobile.travelsuite.ui.mapPois.mapPoisSearchable

import de.renmeno.mobile.travelsuite.data.filters.model.base.BaseMultiChoiceFilter

class FilterChangeHandler(private val owner: MapPoisSearchableUiComponent) : (BaseMultiChoiceFilter<*>) -> Unit {
    override fun invoke(filterItem: BaseMultiChoiceFilter<*>) {
        owner.onFilterChange(filterItem)
    }
}
