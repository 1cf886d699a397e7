/*
 * Shows a bottom sheet listing the user's upcoming trips plus an entry for creating a new trip,
 * for a searched location passed in through the fragment arguments. The companion show call stores
 * the search data in the arguments. The view callback builds the adapter and enlarges the sheet.
 * The activity callback then reads the arguments and starts loading trips. That order matters
 * because the loaded list is pushed into the adapter built earlier. Choosing a trip opens the trip
 * editor for that trip, and choosing the add entry opens it for a new trip; both close the sheet.
 */
package de.renmeno.mobile.travelsuite.ui.shared.bottomsheet

import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import builder.AdapterBuilder
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.ui.binding.BottomSheetItemBinding
import app.ui.binding.DividerBinding
import app.ui.binding.TripSegmentsBinding
import de.renmeno.mobile.travelsuite.data.trips.TripsRepository
import de.renmeno.mobile.travelsuite.ui.search.model.SearchedLocationInfo
import de.renmeno.mobile.travelsuite.ui.shared.viewHolders.DividerItem
import de.renmeno.mobile.travelsuite.ui.shared.viewHolders.DividerVH
import de.renmeno.mobile.travelsuite.ui.trip.editTrip.EditTripActivity
import app.resources2.DrawableIds
import extensions.registerForResult
import utils.windowManager
import javax.inject.Inject
import app.navigation.progress.Logger
import extensions.sortItems
import app.resources3.StringIds
import app.resources3.ViewIds
import app.security.AppUtils
import app.ui.adapter.BaseViewHolder
import app.ui.adapter.ViewHolderFactory

class BottomSheetTripsDialog : BottomSheetTripsDialogBase() {
    @Inject
    lateinit var tripsRepository: TripsRepository
    /**
     * Launcher passed to the trip editor; its result callback is empty, so nothing happens here
     * when the editor returns.
     */
    private val newTripsLauncher =
        registerForResult(this) {}
    override var isDismissable = false
    private var searchData: SearchedLocationInfo? = null

    companion object {
        fun show(
            fragmentManager: FragmentManager,
            searchData: SearchedLocationInfo,
        ) {
            val fragment = BottomSheetTripsDialog()
            val bundle = Bundle()
            // The same key is read back in onActivityCreated, so both strings must stay identical.
            bundle.putParcelable("SEARCH_DATA_EXTRA", searchData)
            fragment.arguments = bundle

            fragment.show(fragmentManager, "bottomSheet")
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Null if the dialog was created without show, in which case createNewTrip opens nothing.
        searchData = arguments?.getParcelable("SEARCH_DATA_EXTRA")
        setup()
        // Only trip rows are handled; any other item type falls through the when and does nothing.
        actionClick = { item ->
            when (item) {
                is BottomSheetTripItem -> {
                    val trip = item.trip
                    EditTripActivity.show(activity, trip.refId, searchData, newTripsLauncher)
                    dismiss()
                }
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Registers one factory per row type: trips, the add-new row and dividers.
        val builder = AdapterBuilder(4)
        builder.addFactory(
            object : ViewHolderFactory(
                BottomSheetTripItem::class.java,
            ) {
                override fun build(viewGroup: ViewGroup): BaseViewHolder =
                    BottomSheetTripItemVH(TripSegmentsBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup)) { item, _ ->
                        performAction(item)
                    }
            },
        )
        builder.addFactory(
            object : ViewHolderFactory(
                BottomSheetAddNewItem::class.java,
            ) {
                override fun build(viewGroup: ViewGroup): BaseViewHolder =
                    BottomSheetAddNewItemVH(
                        BottomSheetItemBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup),
                    ) {
                        // The add-new row bypasses actionClick and calls createNewTrip directly.
                        createNewTrip()
                    }
            },
        )

        builder.addFactory(
            object : ViewHolderFactory(
                DividerItem::class.java,
            ) {
                override fun build(viewGroup: ViewGroup): BaseViewHolder =
                    DividerVH(
                        DividerBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup),
                    )
            },
        )

        // Assigned here so the adapter already exists when the trips flow emits after
        // onActivityCreated calls setup.
        adapter = builder.build()
        requireView().findViewById<RecyclerView?>(ViewIds.rvBottomSheet)?.adapter = adapter
        val parentView = requireView().parent as? View
        if (parentView != null) {
            val layoutParams = parentView.layoutParams as CoordinatorLayout.LayoutParams
            val context = context
            if (context != null) {
                val windowManager = context.windowManager
                val displayMetrics = Point()
                // The real size includes system bars, so on a 1080x2400 display the peek height
                // becomes 2400 px.
                windowManager.defaultDisplay.getRealSize(displayMetrics)
                // Peek at the full real screen height
                val bottomSheetBehaviour = layoutParams.behavior as BottomSheetBehavior<*>
                bottomSheetBehaviour.peekHeight = displayMetrics.y
            }
        }
    }

    fun setup() {
        // Rebuilds the whole list on every emission, so later repository changes replace the rows
        // shown.
        AppUtils.bindFlowable(
            fragment = this,
            flowable = tripsRepository.loadUpcomingTrips(true),
            onNext = { trips ->
                val bottomSheetDataItem = ArrayList<BottomSheetItem>()
                bottomSheetDataItem.addAll(
                    trips.map {
                        // Each trip row is created with enabled set to false.
                        BottomSheetTripItem(trip = it, enabled = false)
                    },
                )

                if (bottomSheetDataItem.isNotEmpty()) {
                    // Added only when there are trips. For example, two trips give trip, trip,
                    // divider, add-new, while zero trips give just the add-new row.
                    bottomSheetDataItem.add(
                        DividerItem(),
                    )
                }

                bottomSheetDataItem.add(
                    BottomSheetAddNewItem(iconDrawableRes = DrawableIds.ic_plus_black_secondary, textRes = StringIds.trip_bottom_sheet_new_trip, false),
                )
                this.data = bottomSheetDataItem
                this.data?.let { adapter.sortItems(it) }
            },
            onError = {
                Logger.logError(it)
            },
        )
    }

    fun createNewTrip() {
        // The sheet is dismissed even when there is no search data and no editor was opened.
        if (searchData != null) EditTripActivity.show(activity, searchData, newTripsLauncher)
        dismiss()
    }
}
