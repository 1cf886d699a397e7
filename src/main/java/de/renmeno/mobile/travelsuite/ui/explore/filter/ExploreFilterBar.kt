/*
 * Renders a list of filters as buttons and opens a bottom-sheet dialog for the tapped one. The
 * adapter maps DistanceFilterItem and CategoryFilterItem to FilterButtonVH holders, whose click
 * routes to showDistanceDialog or showCategoryDialog. Each dialog's result is handed to
 * onFilterUpdated. Callers push the current filters in through applyFilters, which also hides the
 * whole bar when that list is empty. The binding must be inflated before the adapter is attached,
 * and the declaration order of the init blocks and properties ensures this.
 */
package de.renmeno.mobile.travelsuite.ui.explore.filter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.withStyledAttributes
import app.util.ViewHelpers
import de.renmeno.mobile.travelsuite.data.filters.model.CategoryFilterItem
import de.renmeno.mobile.travelsuite.data.filters.model.DistanceFilterItem
import de.renmeno.mobile.travelsuite.data.filters.model.base.BaseFilter
import de.renmeno.mobile.travelsuite.ui.explore.elements.BottomSheetCategoryDialog
import de.renmeno.mobile.travelsuite.ui.explore.elements.BottomSheetDistanceDialog
import de.renmeno.mobile.travelsuite.util.androidPlatform.activity.TripsAppBaseActivity
import extensions.sortItems
import app.resources3.StyleableIds
import extensions.unwrapContext
import app.ui.binding.FilterButtonBinding
import de.renmeno.mobile.travelsuite.databinding.ElementExploreFilterBarBinding
import app.ui.adapter.ViewHolderFactory
import builder.AdapterBuilder

class ExploreFilterBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FilterBarBase(context, attrs, defStyle) {

    private val binding: ElementExploreFilterBarBinding

    init {
        inject()
        binding = ElementExploreFilterBarBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Receives the filter returned by either dialog; while this is null, dialog results are
     * dropped.
     */
    var onFilterUpdated: ((BaseFilter) -> Unit)? = null

    /**
     * The initializer sets only the backing field, so divider visibility stays as the layout
     * inflates it until this setter runs from the attribute block below.
     */
    var enableDividers: Boolean = true
        set(value) {
            field = value
            ViewHelpers.setVisible(binding.uiDividerTop, value)
            ViewHelpers.setVisible(binding.uiDividerBottom, value)
        }

    /**
     * Location text handed to the distance dialog
     */
    var locationText: String? = null

    /**
     * One factory per filter item class; each click lambda ignores the FilterSettingType argument
     * and dispatches only by which factory built the holder.
     */
    private val adapter = AdapterBuilder(4)
        .addFactory(object : ViewHolderFactory(DistanceFilterItem::class.java) {
            override fun build(parent: ViewGroup): FilterButtonVH<DistanceFilterItem> {
                val inflater = LayoutInflater.from(parent.context)
                val buttonBinding = FilterButtonBinding.inflate(inflater, parent)
                return FilterButtonVH(buttonBinding) { _, distanceFilter ->
                    showDistanceDialog(distanceFilter)
                }
            }
        })
        .addFactory(object : ViewHolderFactory(CategoryFilterItem::class.java) {
            override fun build(parent: ViewGroup): FilterButtonVH<CategoryFilterItem> {
                val inflater = LayoutInflater.from(parent.context)
                val buttonBinding = FilterButtonBinding.inflate(inflater, parent)
                return FilterButtonVH(buttonBinding) { _, categoryFilter ->
                    showCategoryDialog(categoryFilter)
                }
            }
        })
        .build()

    init {
        if (attrs != null) {
            context.withStyledAttributes(attrs, StyleableIds.FilterBar) {
                // When attributes are supplied but lack enableDividers, this yields false, unlike
                // the true default kept when attrs is null.
                enableDividers = getBoolean(StyleableIds.FilterBar_enableDividers, false)
            }
        }

        // This block must stay below the adapter property, since Kotlin runs initializers in
        // declaration order.
        binding.uiRvFilterButtons.adapter = adapter
    }

    internal fun showCategoryDialog(categoryFiler: CategoryFilterItem) {
        // Nothing opens unless the unwrapped context is a TripsAppBaseActivity, whose fragment
        // manager is needed to show the sheet.
        val activity = context.unwrapContext()
        if (activity is TripsAppBaseActivity<*>) {
            BottomSheetCategoryDialog.show(activity.supportFragmentManager, categoryFiler) {
                onFilterUpdated?.invoke(it)
            }
        }
    }

    internal fun showDistanceDialog(distanceFilter: DistanceFilterItem) {
        val activity = context.unwrapContext()
        if (activity is TripsAppBaseActivity<*>) {
            // locationText is read when the dialog opens, so it must be set before the user taps
            // the button.
            BottomSheetDistanceDialog.show(
                activity.supportFragmentManager,
                distanceItem = distanceFilter,
                callback = { onFilterUpdated?.invoke(it) },
                locationText = locationText
            )
        }
    }

    fun applyFilters(filters: List<BaseFilter>) {
        // An empty list makes the bar invisible, and any later non-empty list shows it again.
        ViewHelpers.setVisible(this, filters.isEmpty().not())
        adapter.sortItems(filters)
    }
}
