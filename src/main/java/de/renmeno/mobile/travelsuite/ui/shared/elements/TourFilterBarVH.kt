package de.renmeno.mobile.travelsuite.ui.shared.elements

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import core.base.ui.adapter.TypedViewHolder
import core.base.ui.adapter.TypedViewHolderAdapter
import core.base.ui.adapter.TypedViewHolderFactory

import de.renmeno.mobile.travelsuite.R
import de.renmeno.mobile.travelsuite.data.filters.FilterItem
import de.renmeno.mobile.travelsuite.data.filters.TourFilterType
import de.renmeno.mobile.travelsuite.data.filters.TourTypeFilterItem
import de.renmeno.mobile.travelsuite.ui.base.BaseActivity
import de.renmeno.mobile.travelsuite.ui.base.BaseDisposableParent
import de.renmeno.mobile.travelsuite.ui.main.explore.filter.FilterButtonVH
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.filters.BottomSheetTourTypesDialog

import io.reactivex.disposables.CompositeDisposable

/**
 * Element to show the filter buttons in a UI RecyclerView.
 * Only TourTypeFilterItem buttons get a view holder.
 * The payload PAYLOAD_FILTER_UPDATE is used for an ongoing update while
 * filtering and does not rebuild the adapter of the filter buttons.
 *
 * @param parent where this ElementVH will be inserted. Is needed to inflate the layout.
 * @param onChange is handed to the tour type dialog and receives the changed TourTypeFilterItem.
 * @param onSave is handed to the tour type dialog. It receives the TourTypeFilterItem and a boolean
 * that is true, if its tour filter types differ from the initial ones.
 */
class TourFilterBarVH(
    private val parent: ViewGroup,
    private val onChange: (TourTypeFilterItem) -> Unit,
    val onSave: (TourTypeFilterItem, Boolean) -> Unit
) :
    TypedViewHolder<TourFilterBarItem>(de.renmeno.tourset.R.layout.element_filter_bar, parent),
    BaseDisposableParent {

    override var disposables: CompositeDisposable = CompositeDisposable()
    var initialFilters: List<TourFilterType>? = null
    private var mData: TourFilterBarItem? = null
    private var adapter: TypedViewHolderAdapter<FilterItem>? = null
    private var dialog: BottomSheetTourTypesDialog? = null
    /**
     * Returns null when the content is unchanged; any change yields PAYLOAD_FILTER_UPDATE, so the
     * payload bind only pushes new values and keeps the existing button adapter.
     */
    override fun getPayload(oldItem: TourFilterBarItem, newItem: TourFilterBarItem): String? {
        return if (oldItem.isContentSame(newItem)) {
            null
        } else {
            PAYLOAD_FILTER_UPDATE
        }
    }

    override fun bind(dataItem: TourFilterBarItem) {

        // Captured only on the first bind, from the first TourTypeFilterItem in the list. It stays
        // null if there is none, and later binds never overwrite it.
        if (initialFilters == null) {
            initialFilters = dataItem.filters.filterIsInstance<TourTypeFilterItem>().firstOrNull()?.tourFilterTypes
        }

        mData = dataItem
        val view = itemView
        // A full bind builds a new adapter each time, so the payload bind below must not rebuild
        // it.
        adapter = TypedViewHolderAdapter.Builder<FilterItem>()
            .addFactory(
                object : TypedViewHolderFactory<TourTypeFilterItem>(TourTypeFilterItem::class.java) {
                    override fun build(parent: ViewGroup): TypedViewHolder<TourTypeFilterItem> {
                        return FilterButtonVH(parent) { _, filterItem -> showCategoryDialog(filterItem) }
                    }
                }
            )
            .build()
        val recycler = view.findViewById<RecyclerView>(R.id.uiRvFilterButtons)
        recycler.adapter = adapter
        updateFilterItems(dataItem.filters)
    }

    override fun bind(dataItem: TourFilterBarItem, payload: String) {
        mData = dataItem
        when (payload) {
            PAYLOAD_FILTER_UPDATE -> {
                // The open dialog, if any, gets the fresh tour count and loading state while the
                // user is filtering.
                dialog?.onUpdate(dataItem.numOfTours, dataItem.loading)
                updateFilterItems(dataItem.filters)
            }
        }
    }

    fun updateFilterItems(filters: List<FilterItem>) {
        // Buttons are matched by filterType, so a changed item with the same type is updated in
        // place rather than replaced.
        adapter?.updateItems(
            newItems = filters,
            areItemsSame = { i1: FilterItem, i2: FilterItem -> i1.filterType == i2.filterType },
            getPayload = { i1: FilterItem, i2: FilterItem ->
                i1.getPayload(i2, context) == null
            }
        )
    }

    /**
     * Called from a tour type filter button. Opens the tour type bottom sheet dialog
     * for the given item, if the context is a BaseActivity.*/
    fun showCategoryDialog(filterType: TourTypeFilterItem) {
        // Does nothing when the context is not a BaseActivity, since the dialog needs its
        // supportFragmentManager.
        val activity = context as? BaseActivity ?: return
        // The dialog is kept so later payload binds can update it. Before any data is bound, the
        // tour count passed is 0.
        dialog = BottomSheetTourTypesDialog.show(
            activity.supportFragmentManager,
            filterType,
            mData?.numOfTours ?: 0,
            onChange = onChange,
            onSave = { filterType -> onSave(filterType, initialFilters != filterType.tourFilterTypes).also {
                // Set only after onSave has run, so the flag compares against the types from the
                // previous save (or the first bind). Saving the same types twice reports true and
                // then false.
                initialFilters = filterType.tourFilterTypes
            } }
        )
    }

    companion object {
        const val PAYLOAD_FILTER_UPDATE = "PAYLOAD_FILTER_UPDATE"
    }
}
