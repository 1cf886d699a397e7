/*
 * Shows one filter in the filter bar and opens a bottom sheet for editing its options. bind stores
 * the item, takes the checked options as a baseline the first time, and hands the filter to the
 * subclass's adapter. Payload binds pass the new result count and loading state into any open
 * sheet. When the sheet confirms, onConfirm learns whether the checked set differs from the
 * baseline, and that set becomes the new baseline. showCategoryDialog reads the count from the
 * last bound item and only opens when the context's activity is a TripsAppBaseActivity.
 */
package de.renmeno.mobile.travelsuite.ui.filter.elements

import androidx.fragment.app.FragmentActivity
import app.context.activity
import core.base.ui.adapter.BindingViewHolder
import extensions.sortItems
import app.ui.adapter.DelegateAdapter
import app.ui.binding.FilterBarBinding
import de.renmeno.mobile.travelsuite.data.filters.model.base.BaseFilter
import de.renmeno.mobile.travelsuite.data.filters.model.base.BaseFilterOption
import de.renmeno.mobile.travelsuite.data.filters.model.base.BaseMultiChoiceFilter
import de.renmeno.mobile.travelsuite.util.androidPlatform.activity.TripsAppBaseActivity

abstract class BaseFilterBarVH<OPTION : BaseFilterOption, FILTER : BaseMultiChoiceFilter<OPTION>, ITEM : BaseFilterBarItem<FILTER>>(
    binding: FilterBarBinding,
    private val onChange: (FILTER) -> Unit,
    private val onConfirm: (FILTER, Boolean) -> Unit,
) : BindingViewHolder<ITEM, FilterBarBinding>(binding) {

    companion object

    private var mData: ITEM? = null

    override fun bind(dataItem: ITEM) {
        mData = dataItem
        // Only the first bind sets the baseline, so later comparisons are against the last
        // confirmed set. Example: if {A} is bound and the user adds B, onConfirm gets true and the
        // baseline becomes {A,B}; confirming again unchanged gives false.
        if (initialFilters == null) initialFilters = dataItem.filter.checkedOptions
        binding.filterButtons.adapter = filterItemsAdapter
        updateFilterItems(listOf(dataItem.filter))
    }

    abstract val filterItemsAdapter: DelegateAdapter

    private var dialog: BottomSheetFilterOptionsDialog<OPTION,FILTER>? = null

    fun showCategoryDialog(filter: FILTER) {
        // Any other host activity casts to null, and then no sheet opens.
        val hostActivity: FragmentActivity? = context.activity as? TripsAppBaseActivity<*>
        if (hostActivity != null) {
            // The count is 0 if nothing has been bound yet; onChange is passed through, so each
            // toggle reaches the caller before confirmation.
            dialog = BottomSheetFilterOptionsDialog.show(hostActivity.supportFragmentManager, filter, mData?.numOfResults ?: 0, onChange) {
                // Reports whether the checked options changed since the last confirmation
                onConfirm(it, initialFilters != it.checkedOptions)
                initialFilters = it.checkedOptions
            }
        }
    }

    /**
     * Stays null until the first bind.
     */
    private var initialFilters: Set<OPTION>? = null

    private fun updateFilterItems(filterItems: List<BaseFilter>) {
        filterItemsAdapter.sortItems(filterItems)
    }

    /**
     * Any content difference yields the filter update payload, which the payload bind below
     * handles; equal contents need no partial rebind.
     */
    override fun getPayload(oldItem: ITEM, newItem: ITEM): String? {
        if (!oldItem.areContentsTheSame(newItem)) {
            return "PAYLOAD_FILTER_UPDATE"
        }
        return null
    }

    /**
     * Binds data with a payload. A filter update payload refreshes the open dialog and the filter items.
     * */
    override fun bind(dataItem: ITEM, payload: String) {
        mData = dataItem
        if (payload == "PAYLOAD_FILTER_UPDATE") {
            // The dialog is null if no sheet was ever opened; an open sheet is refreshed in place.
            dialog?.onUpdate(dataItem.numOfResults, dataItem.loading)
            updateFilterItems(listOf(dataItem.filter))
        }
    }
}
