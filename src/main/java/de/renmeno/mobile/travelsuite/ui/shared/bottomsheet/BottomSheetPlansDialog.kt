/*
 * A bottom sheet that lets the user add a point of interest to, or remove it from, their bookmark
 * lists and upcoming trips. setup combines the favorites stream and the upcoming-trips stream and
 * rebuilds the rows in a fixed order: current trip, lists, the add-new row, then trips. The first
 * result replaces the adapter contents and sets data. Each later result only patches the plan rows
 * in place. onActivityCreated reads the POI from the arguments, starts setup and wires the row
 * clicks to PoiManager. Each result then dismisses the sheet and reports through
 * dataChangedCallback, or asks before deleting a custom POI.
 */
package de.renmeno.mobile.travelsuite.ui.shared.bottomsheet

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar
import de.renmeno.mobile.travelsuite.data.condition.ConditionManager
import de.renmeno.mobile.travelsuite.data.condition.PoiBookmarkedEvent
import de.renmeno.mobile.travelsuite.data.favorites.FavoritesRepository
import de.renmeno.mobile.travelsuite.data.favorites.model.BookmarkModelData
import de.renmeno.mobile.travelsuite.data.poi.PoiManager
import de.renmeno.mobile.travelsuite.data.poi.PoiManager.PoiBookmarkResult
import de.renmeno.mobile.travelsuite.data.rating.RatingHintManager
import de.renmeno.mobile.travelsuite.data.tracking.EventTrackingData
import de.renmeno.mobile.travelsuite.data.tracking.ExploreTracker
import de.renmeno.mobile.travelsuite.data.tracking.MapTracker
import de.renmeno.mobile.travelsuite.data.tracking.PoiTracker
import de.renmeno.mobile.travelsuite.data.tracking.TripTracker
import de.renmeno.mobile.travelsuite.data.trips.TripsRepository
import de.renmeno.mobile.travelsuite.data.trips.models.TripModelData
import de.renmeno.mobile.travelsuite.ui.base.BaseActivity
import de.renmeno.mobile.travelsuite.ui.main.bookmarks.NewBookmarkActivity
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PoiItemData
import de.renmeno.mobile.travelsuite.util.exceptions.ExceptionCause
import de.renmeno.mobile.travelsuite.util.exceptions.InternalException
import de.renmeno.mobile.travelsuite.util.extensions.log
import de.renmeno.tourset.R
import io.reactivex.Flowable
import javax.inject.Inject
import lib.android.extensions.common.util.getWindowManager
import lib.android.extensions.common.util.injectInject
import lib.graphics.display.ext.size
import core.base.ui.adapter.TypedViewHolder
import core.base.ui.adapter.TypedViewHolderAdapter
import core.base.ui.adapter.TypedViewHolderFactory

class BottomSheetPlansDialog : BottomSheetDialog() {

    @Inject
    lateinit var favoritesRepository: FavoritesRepository

    @Inject
    lateinit var tripsRepository: TripsRepository

    @Inject
    lateinit var poiManager: PoiManager

    @Inject
    lateinit var conditionManager: ConditionManager

    @Inject
    lateinit var ratingHintManager: RatingHintManager

    /**
     * Called with the affected row and true when the POI was added, or false when it was removed
     * or the custom POI deleted; show sets it to post a snackbar.
     */
    var dataChangedCallback: ((BottomSheetItem, Boolean) -> Unit)? = null

    /**
     * Read from the arguments in onActivityCreated; when null, trackBookmarking fires no
     * source-specific tracker.
     */
    private var eventTrackingData: EventTrackingData? = null

    /**
     * Null while detached or when the host is not a BaseActivity; the current-trip section is then
     * skipped and alerts receive null.
     */
    val baseActivity: BaseActivity?
        get() = activity as? BaseActivity

    override val isDismissable: Boolean
        get() = false

    /**
     * Both lists are cleared and refilled on every combined emission; storedInPlans holds the
     * subset of allPlans whose containsPoi matched the POI id.
     */
    val allPlans = mutableListOf<BookmarkModelData>()
    val storedInPlans = mutableListOf<BookmarkModelData>()

    /**
     * Same scheme for upcoming trips: allTrips holds every loaded trip and storedInTrips those
     * containing the POI.
     */
    val allTrips = mutableListOf<TripModelData>()
    val storedInTrips = mutableListOf<TripModelData>()

    /**
     * Subscribes to both repositories and turns each combined result into rows; the first result
     * fills the adapter, later ones patch plan rows only.
     */
    fun setup(poiItem: PoiItemData) {
        bind(
            Flowable.combineLatest(
                listOf(
                    favoritesRepository.loadFavorites(),
                    tripsRepository.loadUpcomingTrips(true)
                ),
            ) { it.toList() }, {
                // combineLatest emits once both sources have produced a value, and again on every
                // new value from either. The array keeps the order of the source list, so index 0
                // is plans and index 1 is trips, which the casts rely on.
                val plans = it[0] as List<BookmarkModelData>
                val trips = it[1] as List<TripModelData>

                // Clearing before addAll keeps repeated emissions from piling up duplicate
                // entries.
                allPlans.clear()
                storedInPlans.clear()
                allTrips.clear()
                storedInTrips.clear()

                allPlans.addAll(plans)
                allTrips.addAll(trips)

                plans.forEach { plan ->
                    if (plan.containsPoi(poiItem.id)) {
                        storedInPlans.add(plan)
                    }
                }
                trips.forEach { trip ->
                    if ((trip).containsPoi(poiItem.id)) {
                        storedInTrips.add(trip)
                    }
                }

                // Rows are appended in display order, so each index here is the position the row
                // should take in the adapter.
                val items = mutableListOf<BottomSheetItem>()
                // The current-trip section appears only when the host has a currentTripSegment and
                // some loaded trip has a segment with the same id; the first such trip wins. That
                // trip also appears again later in the regular trip rows.
                baseActivity?.let { activity ->
                    activity.currentTripSegment?.let { preferredTripSegment ->

                        allTrips.firstOrNull { trip ->
                            trip.tripSegments.any { tripSegment ->
                                tripSegment.id == preferredTripSegment.id
                            }
                        }?.let { preferredTrip ->
                            val tripSegmentsPoiIds = preferredTrip.tripSegments.filter { tripSegment ->
                                tripSegment.pois?.any { it.id == poiItem.id } == true
                            }.map {
                                it.id
                            }.toMutableList()
                            val containPoi = storedInTrips.contains(preferredTrip)

                            // Built exactly like a regular trip row: the ids of segments whose
                            // pois include this POI, plus whether the whole trip is in
                            // storedInTrips.
                            val bottomSheetTripItem = BottomSheetTripItem(
                                preferredTrip,
                                tripSegmentsPoiIds,
                                containPoi
                            )

                            items.add(
                                BottomSheetHeaderItem(
                                    getString(R.string.favorite_bottom_sheet_current_trip_header)
                                )
                            )
                            items.add(
                                BottomSheetPreferredTripItem(
                                    bottomSheetTripItem,
                                    preferredTripSegment
                                )
                            )

                        }
                    }
                }

                // The lists header is shown only when at least one plan exists, so an empty
                // favorites result adds no header here.
                if (allPlans.isNotEmpty()) {
                    items.add(
                        BottomSheetHeaderItem(
                            getString(R.string.favorite_bottom_sheet_lists_header)
                        )
                    )
                }

                // One row per plan, in repository order; the flag comes from membership in
                // storedInPlans, which uses equals on the plan models.
                allPlans.forEach { plan ->
                    val containPoi = storedInPlans.contains(plan)

                    items.add(BottomSheetPlanItem(plan, containPoi))
                }

                // The add-new row and the trips header are built only while data is null or empty,
                // which holds until the first build assigns it. The flag passed to the add-new row
                // is true when trips follow.
                if (data.isNullOrEmpty()) {
                    val addContainAtStart = allTrips.isNotEmpty()
                    items.add(
                        BottomSheetAddNewItem(
                            R.drawable.ic_plus,
                            R.string.favorite_bottom_sheet_create_new_list,
                            addContainAtStart
                        )
                    )
                    if (allTrips.isNotEmpty()) {
                        items.add(
                            BottomSheetHeaderItem(
                                getString(R.string.favorite_bottom_sheet_planned_trips)
                            )
                        )
                    }
                }

                // Example: segments A with pois x and y, B with none, C with x, and POI x give the
                // ids of A and C; a trip with no matching segment gets an empty list.
                allTrips.forEach { trip ->

                    // Get Ids from Segments which contains the Poi
                    val tripSegmentsPoiIds = trip.tripSegments.filter { tripSegment ->
                        tripSegment.pois?.any { it.id == poiItem.id } == true
                    }.map {
                        it.id
                    }.toMutableList()

                    val containPoi = storedInTrips.contains(trip)
                    items.add(BottomSheetTripItem(trip, tripSegmentsPoiIds, containPoi))
                }

                // Update path: only BottomSheetPlanItem rows in the adapter are compared with the
                // rebuilt list. Header, add-new and trip rows keep what the first build put there.
                if (!data.isNullOrEmpty()) {
                    // Update
                    adapter?.items?.let { l ->
                        l.toList().withIndex().reversed().forEach { (idx, oldBottomSheetItem) ->
                            if (oldBottomSheetItem is BottomSheetPlanItem) {
                                // Rows are visited from the last index back over a copy, so
                                // removeAt(idx) never shifts a position still to be visited. Old
                                // and new plan rows are matched by favorites.refId, not by
                                // equality.
                                val updatedBottomSheetItem = items.firstOrNull { it is BottomSheetPlanItem && it.favorites.refId == oldBottomSheetItem.favorites.refId }
                                // A changed flag is copied onto the existing row object and that
                                // one position refreshed; rows whose flag is unchanged are left
                                // untouched.
                                if (updatedBottomSheetItem != null && updatedBottomSheetItem.enabled != oldBottomSheetItem.enabled) {
                                    oldBottomSheetItem.enabled = updatedBottomSheetItem.enabled
                                    adapter?.notifyItemChanged(idx)
                                }  else if (updatedBottomSheetItem == null) {
                                    // Remove if the updated List not contains the old one anymore
                                    l.removeAt(idx)
                                    // The removal is reported as a range of one at the same index
                                    // that was just removed from the list.
                                    adapter?.notifyItemRangeRemoved(idx, 1)
                                }
                            }
                        }
                    }
                    // Add
                    items.forEachIndexed { idx, newBottomSheetItem ->
                        if (newBottomSheetItem is BottomSheetPlanItem) {
                            // Plan rows whose refId is already shown fall into the empty let and
                            // are skipped; only new plans reach the run block.
                            adapter?.items?.firstOrNull { it is BottomSheetPlanItem && it.favorites.refId == newBottomSheetItem.favorites.refId }?.let {

                            } ?: run {
                                // idx is the position in the rebuilt list. The preferred-trip rows
                                // and the plans header come before the plans in both lists; a
                                // missing plans header is inserted first, so plan positions line
                                // up with the displayed rows.
                                if (idx > 0 && items[idx - 1] is BottomSheetHeaderItem && adapter?.items?.getOrNull(idx - 1) !is BottomSheetHeaderItem) {
                                    // Example: the adapter shows [add-new, trips header, trip] and
                                    // the first list is created, so the rebuilt list is [lists
                                    // header, plan, trip]. At idx 1 the header is missing at
                                    // adapter position 0, so it is inserted at 0 and the plan at
                                    // 1, giving [lists header, plan, add-new, trips header, trip].
                                    adapter?.items?.add(idx - 1, items[idx - 1])
                                    adapter?.notifyItemRangeInserted(idx - 1, 1)
                                }
                                adapter?.items?.add(idx, newBottomSheetItem)
                                adapter?.notifyItemRangeInserted(idx, 1)
                            }
                        }
                    }
                } else {
                    // Recording data switches every later emission to the update path. setItems
                    // gets two comparators, reference identity first and equals second.
                    data = items
                    adapter?.setItems(items,
                        { old, new ->
                            old === new
                        },
                        { old, new ->
                            old == new
                        })
                }
            }, { throwable ->
                throwable.log()
            }
        )
    }

    /**
     * Opens NewBookmarkActivity for a new list. If the favorites stream then emits the new list,
     * the update path in setup inserts its row.
     */
    fun createNewPlan() {
        NewBookmarkActivity.show(activity, null, true)
    }

    /**
     * Builds the adapter with one factory per row type. Plan rows call performAction(item), trip
     * and current-trip rows call performAction(item, segment), and the add-new row calls
     * createNewPlan; header rows get no click handler.
     */
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)

        val adapter = TypedViewHolderAdapter.Builder<BottomSheetItem>()
            .addFactory(object : TypedViewHolderFactory<BottomSheetPlanItem>(BottomSheetPlanItem::class.java) {
                override fun build(parent: ViewGroup): TypedViewHolder<BottomSheetPlanItem> {
                    return BottomSheetPlanItemVH(
                        parent
                    ) { item ->
                        performAction(item)
                    }
                }
            })
            .addFactory(object : TypedViewHolderFactory<BottomSheetTripItem>(BottomSheetTripItem::class.java) {
                override fun build(parent: ViewGroup): TypedViewHolder<BottomSheetTripItem> {
                    return BottomSheetTripItemVH(
                        parent
                    ) { bottomSheetTripItem, selectedTripSegment ->
                        performAction(bottomSheetTripItem, selectedTripSegment)
                    }
                }
            })
            .addFactory(object : TypedViewHolderFactory<BottomSheetPreferredTripItem>(BottomSheetPreferredTripItem::class.java) {
                override fun build(parent: ViewGroup): TypedViewHolder<BottomSheetPreferredTripItem> {
                    return BottomSheetPreferredTripItemVH(
                        parent
                    ) { bottomSheetTripItem, selectedTripSegment ->
                        performAction(bottomSheetTripItem, selectedTripSegment)
                    }
                }
            })
            .addFactory(object : TypedViewHolderFactory<BottomSheetAddNewItem>(BottomSheetAddNewItem::class.java) {
                override fun build(parent: ViewGroup): TypedViewHolder<BottomSheetAddNewItem> {
                    return BottomSheetAddNewItemVH(
                        parent
                    ) {
                        createNewPlan()
                    }
                }
            })
            .addFactory(object : TypedViewHolderFactory<BottomSheetHeaderItem>(BottomSheetHeaderItem::class.java) {
                override fun build(parent: ViewGroup): TypedViewHolder<BottomSheetHeaderItem> {
                    return BottomSheetHeaderItemVH(
                        parent
                    )
                }
            })
            .build()
        // Stored on the dialog so the emissions handled in setup can read and patch adapter items.
        this.adapter = adapter

        // Nothing is attached when the content view or the RecyclerView with that id is absent.
        getContentView()?.findViewById<RecyclerView>(R.id.rvBottomSheet)?.adapter = adapter

        (getContentView()?.parent as? View)?.let {
            // The casts require the sheet's parent to be laid out in a CoordinatorLayout with a
            // BottomSheetBehavior. The peek height is half the display height, so a 2000 px tall
            // display peeks at 1000 px.
            val params = it.layoutParams as CoordinatorLayout.LayoutParams
            context?.let { ctx ->
                val height = ctx.getWindowManager().defaultDisplay.size.y
                val sheetBehaviour = params.behavior as BottomSheetBehavior<View>
                sheetBehaviour.peekHeight = height / 2
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        injectInject()
    }

    /**
     * Without a PoiItemData in the arguments, only a generic alert is shown: no loading starts and
     * no click handlers are set.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        eventTrackingData = arguments?.getSerializable(EVENT_TRACKING_DATA_EXTRA) as? EventTrackingData
        // Get the Poi Item from the arguments
        (arguments?.getSerializable(POI_ITEM_EXTRA) as? PoiItemData)?.let { poiItem ->
            setup(poiItem)
            // Set action method when clicked
            setActionClick {
                // Only plan rows are handled here; trip rows go through setActionTripBookmarkClick
                // below.
                if (it is BottomSheetPlanItem) {
                    bind(
                        poiManager.addOrRemovePoiBookmarkFromList(
                            poiItem,
                            it.favorites
                        ), { result ->
                            when (result) {
                                // Success is reported as a removal and Successful as an addition,
                                // which also triggers tracking. NeedLastConfirmation hands over to
                                // the custom-POI delete prompt. Any other result leaves the sheet
                                // open with nothing reported.
                                PoiBookmarkResult.Success -> {
                                    dataChangedCallback?.invoke(it, false)
                                    dismiss()
                                }
                                PoiBookmarkResult.Successful -> {
                                    trackBookmarking(eventTrackingData, poiItem)
                                    dataChangedCallback?.invoke(it, true)
                                    dismiss()
                                }
                                PoiBookmarkResult.NeedLastConfirmation -> {
                                    showCustomPoiDeleteWarningDialogBeforeDelete(
                                        it,
                                        poiItem.id,
                                        poiItem.name
                                    )
                                }
                                else -> {
                                }
                            }
                        }, {
                            // On error the sheet stays open; the alert carries the ADD_TO_FAVORITE
                            // cause and the throwable is logged.
                            InternalException(ExceptionCause.ADD_TO_FAVORITE).showAlertDialog(baseActivity)
                            it.log()
                        }
                    )
                }
            }
            // Same result handling as for plan rows; the segment chosen in the row's view holder
            // is passed through to PoiManager.
            setActionTripBookmarkClick { bottomSheetTripItem, selectedTripSegment ->
                bind(
                    poiManager.addOrRemovePoiBookmarkFromTrip(
                        poiItem,
                        bottomSheetTripItem.trip,
                        selectedTripSegment
                    ), { result ->
                        when (result) {
                            PoiBookmarkResult.Success -> {
                                dataChangedCallback?.invoke(bottomSheetTripItem, false)
                                dismiss()
                            }
                            PoiBookmarkResult.Successful -> {
                                trackBookmarking(eventTrackingData, poiItem)
                                dataChangedCallback?.invoke(bottomSheetTripItem, true)
                                dismiss()
                            }
                            PoiBookmarkResult.NeedLastConfirmation -> {
                                showCustomPoiDeleteWarningDialogBeforeDelete(
                                    bottomSheetTripItem,
                                    poiItem.id,
                                    poiItem.name
                                )
                            }
                            else -> {
                            }
                        }
                    }, {
                        // Trip failures use the ADD_TO_TRIP cause so the alert differs from the
                        // list case.
                        InternalException(ExceptionCause.ADD_TO_TRIP).showAlertDialog(baseActivity)
                        it.log()
                    }
                )
            }
        } ?: run {
            InternalException(ExceptionCause.GENERIC).showAlertDialog(baseActivity)
        }
    }

    /**
     * Does nothing unless the context is a BaseActivity. Only the confirm button gets an action,
     * which deletes the custom POI by id and then reports a removal and dismisses. The POI name is
     * formatted into the dialog title.
     */
    fun showCustomPoiDeleteWarningDialogBeforeDelete(bottomSheetItem: BottomSheetItem, poiId: String, poiName: String) {
        (context as? BaseActivity)?.let { baseActivity ->
            baseActivity.showAlertDialog(
                getString(R.string.custom_poi_last_bookmark_dialog_title, poiName),
                getString(R.string.custom_poi_last_bookmark_delete_description),
                getString(R.string.custom_poi_last_bookmark_delete_confirm),
                getString(R.string.button_cancel),
                {
                    // A failed delete shows a generic alert and logs, and the sheet stays open.
                    bind(
                        poiManager.deleteCustomPoi(poiId), {
                            dataChangedCallback?.invoke(bottomSheetItem, false)
                            dismiss()
                        }, {
                            InternalException(ExceptionCause.GENERIC).showAlertDialog(baseActivity)
                            it.log()
                        }
                    )
                }
            )
        }
    }

    /**
     * Called only on a Successful result. It records the bookmark condition event, asks for the
     * rating hint, then fires the tracker matching the screen the sheet was opened from.
     */
    fun trackBookmarking(eventTrackingData: EventTrackingData?, poiItem: PoiItemData) {
        conditionManager.trackEvent(PoiBookmarkedEvent())
        // trigger rating hint
        ratingHintManager.triggerRatingHint(baseActivity)

        // Null tracking data, or a value not listed here, skips the screen-specific tracker while
        // the first two steps still run.
        eventTrackingData?.let {
            when (it) {
                EventTrackingData.EXPLORE_VIEW -> {
                    ExploreTracker.trackExplorePoiBookmark(poiItem.id)
                }
                EventTrackingData.MAP_VIEW -> {
                    MapTracker.trackMapPoiBookmark(poiItem.id)
                }
                EventTrackingData.TRIP_DETAIL_LIST_POI -> {
                    TripTracker.trackTripDetailPoiBookmark(poiItem.id)
                }
                EventTrackingData.TRIP_DETAIL_MAP_POI -> {
                    TripTracker.trackTripDetailMapPoiBookmark(poiItem.id)
                }
                EventTrackingData.POI_DETAILS -> {
                    PoiTracker.trackPoiDetailBookmark(poiItem.id)
                }
                else -> {
                }
            }
        }
    }

    /**
     * Argument keys shared by show, which writes the bundle, and onActivityCreated, which reads it
     * back.
     */
    companion object {
        private const val POI_ITEM_EXTRA = "POI_ITEM_EXTRA"
        private const val EVENT_TRACKING_DATA_EXTRA = "EVENT_TRACKING_DATA_EXTRA"

        /**
         * Creates the sheet, sets its callback and arguments, and shows it under the tag
         * "bottomSheet".
         */
        fun show(context: Context, fragmentManager: FragmentManager, poiItem: PoiItemData, snackBarViewAction: View?, eventTrackingData: EventTrackingData?) {
            val dialog = BottomSheetPlansDialog()
            // Without a snackBarViewAction, changes are not announced. The name comes from the
            // plan title or the trip title, and any other row type yields an empty name.
            dialog.dataChangedCallback = { item, added ->
                snackBarViewAction?.let { coordinatorLayout ->
                    val planName = when (item) {
                        is BottomSheetPlanItem -> {
                            item.favorites.getTitle(context)
                        }
                        is BottomSheetTripItem -> {
                            item.trip.tripTitle
                        }
                        else -> {
                            ""
                        }
                    }
                    // The added flag picks the "added to" or "removed from" string, and
                    // String.format fills in the name.
                    Snackbar.make(
                        coordinatorLayout,
                        String.format(
                            dialog.getString(
                                if (added)
                                    R.string.favorites_item_added_to_x
                                else
                                    R.string.favorites_item_removed_from_x
                            ), planName
                        ),
                        Snackbar.LENGTH_SHORT
                    ).show()
                }
            }
            // The POI and the tracking source travel as Serializable values in the arguments,
            // which onActivityCreated reads back under the same keys.
            val args = Bundle()
            args.putSerializable(POI_ITEM_EXTRA, poiItem)
            args.putSerializable(EVENT_TRACKING_DATA_EXTRA, eventTrackingData)
            dialog.arguments = args
            dialog.show(fragmentManager, "bottomSheet")
        }
    }
}
