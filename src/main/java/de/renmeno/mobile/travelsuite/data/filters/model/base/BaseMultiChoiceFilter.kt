/*
 * Base for filters where several options from allOptions can be checked. Updates go through
 * asUpdatedOptions, which returns a new filter.
 */
package de.renmeno.mobile.travelsuite.data.filters.model.base

abstract class BaseMultiChoiceFilter<T : BaseFilterOption>(
    filterType: FilterSettingType,
    order: Int,
) : BaseFilter(
    filterType = filterType,
    order = order
) {
    abstract val allOptions: Set<T>
    abstract val checkedOptions: Set<T>

    abstract fun asUpdatedOptions(selectedFilterTypes: Set<T>): BaseMultiChoiceFilter<T>

    /**
     * An equal filter gives 0; otherwise filters sort by order, so order 2 against order 1 gives a
     * positive result.
     */
    override fun compareTo(other: BaseFilter): Int {
        return when (other) {
            this -> 0
            else -> order.compareTo(other.order)
        }
    }

    fun isOptionSelected(option: BaseFilterOption): Boolean =
        checkedOptions.contains(option)

    /**
     * Checks if the given option is the only selected option.
     */
    fun isOnlySelectedOption(option: BaseFilterOption): Boolean =
        checkedOptions.size == 1 && checkedOptions.contains(option)
}
