package de.renmeno.mobile.travelsuite.ui.main.explore.filter

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LiveData

import core.base.ui.adapter.TypedViewHolderAdapter
import core.base.ui.adapter.TypedViewHolderFactory

import de.renmeno.mobile.travelsuite.AppClassInterface
import de.renmeno.mobile.travelsuite.R
import de.renmeno.mobile.travelsuite.data.filters.CategoryFilterItem
import de.renmeno.mobile.travelsuite.data.filters.DistanceFilterItem
import de.renmeno.mobile.travelsuite.data.filters.FilterItem
import de.renmeno.mobile.travelsuite.data.filters.FilterManager
import de.renmeno.mobile.travelsuite.data.filters.FilterType
import de.renmeno.mobile.travelsuite.data.tracking.ExploreTracker
import de.renmeno.mobile.travelsuite.ui.base.BaseActivity
import de.renmeno.mobile.travelsuite.ui.base.BaseDisposableParent
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.filters.BottomSheetCategoryDialog
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.filters.BottomSheetDistanceDialog
import de.renmeno.mobile.travelsuite.util.extensions.makeGone
import de.renmeno.mobile.travelsuite.util.extensions.makeVisible

import androidx.lifecycle.MutableLiveData

import util.setVisible

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import kotlinx.android.synthetic.main.element_explore_filter_bar.view.*

class ExploreFilterBar(context: Context, private val attrs: AttributeSet?) :
    ConstraintLayout(context, attrs), BaseDisposableParent {

    override var disposables = CompositeDisposable()

    // One view holder factory per filter item type, each opening its own dialog
    val adapter: TypedViewHolderAdapter<FilterItem> =
        TypedViewHolderAdapter.Builder<FilterItem>()
            .addFactory(
                object : TypedViewHolderFactory<DistanceFilterItem>(DistanceFilterItem::class.java) {
                    override fun build(parent: ViewGroup) =
                        FilterButtonVH(parent, { _, filter -> showDistanceDialog(filter) })
                })
            .addFactory(
                object : TypedViewHolderFactory<CategoryFilterItem>(CategoryFilterItem::class.java) {
                    override fun build(parent: ViewGroup) =
                        FilterButtonVH(parent, { _, filter -> showCategoryDialog(filter) })
                })
            .build()

    private val mutableFilterData = MutableLiveData<List<FilterItem>>()
    val filterData: LiveData<List<FilterItem>>
        get() = mutableFilterData

    var inflatedOnce = false

    var enableDividers: Boolean = true
        set (value) {
            field = value
            this.uiDividerTop.setVisible(value)
            this.uiDividerBottom.setVisible(value)
        }

    var locationText: String? = null
    @Inject
    lateinit var filterManager: FilterManager


    init {
        // Inflate before reading attributes, because the enableDividers setter touches the divider
        // views from this layout.
        View.inflate(context, de.renmeno.tourset.R.layout.element_explore_filter_bar, this)

        this.attrs?.let {
            context.obtainStyledAttributes(attrs, R.styleable.FilterBar ).apply {
                // Index 0 of the FilterBar styleable; dividers default to shown when the attribute
                // is absent. Assigning through the property also applies the visibility.
                this@ExploreFilterBar.enableDividers = getBoolean(0, true)
                recycle()
            }
        }

        this.uiRvFilterButtons.adapter = adapter
        (context.applicationContext as AppClassInterface).component.inject(this)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // onFinishInflate can run more than once; the guard keeps exploreFilters from being bound
        // again, which would stack duplicate subscriptions in disposables.
        if (!inflatedOnce) {
            this.bind(filterManager.exploreFilters) { filters ->
                updateFilterItems(filters)
            }
        }

        inflatedOnce = true
    }

    fun applyFilters(filters: List<FilterItem>, useDefaultForUndefined: Boolean) {
        this.bind(filterManager.updateFilters(filters, useDefaultForUndefined))
    }

    fun showOnlyValidFilters(validFilterTypes: List<FilterType>) {
        // An empty list hides the whole bar, not just its buttons.
        if (validFilterTypes.isEmpty()) {
            this.makeGone()
        } else {
            this.makeVisible()
        }

        // Filters the last full list kept in mutableFilterData, so hidden types come back on a
        // later call. Before any filters arrive this is null.
        val filteredData = this.mutableFilterData.value?.filter {
            it.filterType in validFilterTypes
        }

        // Rows are matched by filterType and redrawn only when the items differ by equality.
        adapter.updateItems(
            filteredData,
            { old, new -> old.filterType == new.filterType },
            { old, new -> old == new })
    }

    fun updateFilterItems(filterItems: List<FilterItem>) {
        adapter.updateItems(
            filterItems,
            { old, new -> old.filterType == new.filterType },
            { old, new -> old == new })

        // Stores the unfiltered list so showOnlyValidFilters can filter from it later.
        mutableFilterData.setValue(filterItems)
    }

    // The dialog needs an activity's fragment manager; with any other context the click does
    // nothing.
    fun showCategoryDialog(categoryFiler: CategoryFilterItem) {
        (context as? BaseActivity)?.let { activity ->
            BottomSheetCategoryDialog.show(activity.supportFragmentManager, categoryFiler) {
                this.bind(filterManager.updateFilter(it))
            }
        }
    }

    fun showDistanceDialog(distanceFilter: DistanceFilterItem) {
        val activity = context
        if (activity is BaseActivity) {
            BottomSheetDistanceDialog.show(
                activity.supportFragmentManager,
                distanceFilter,
                { updatedFilter ->
                    ExploreTracker.trackExploreFilterDistance(updatedFilter.distance)
                    this.bind(filterManager.updateFilter(updatedFilter))
                }, locationText)
        }
    }
}
