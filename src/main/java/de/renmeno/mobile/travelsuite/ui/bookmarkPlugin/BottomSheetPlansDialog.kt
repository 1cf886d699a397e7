/*
 * Shows a bottom sheet for saving a point of interest. It lists bookmark lists and trip segments,
 * with a header row and a row for creating a new list. show packs the item and flags into the
 * fragment arguments. onViewCreated passes the item to the activity-scoped view model, builds a
 * four-factory adapter, sets the sheet's peek height to the screen height, then starts observing
 * bookmark state and sets the click handlers. Row clicks go to performAction, the handlers set in
 * setupActions call the view model, and its state LiveData re-sorts the rows or closes the sheet.
 */
package de.renmeno.mobile.travelsuite.ui.bookmarkPlugin

import app.ui.adapter.BaseViewHolder
import app.ui.adapter.ViewHolderFactory
import extensions.sortItems
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.ui.binding.ActionRowBinding
import app.ui.binding.BottomSheetItemBinding
import app.ui.binding.FrameTextBinding
import app.ui.binding.TripSegmentsBinding
import de.renmeno.mobile.travelsuite.data.bookmark.PoiBookmarkResultType
import de.renmeno.mobile.travelsuite.data.tracking.model.EventTrackingData
import de.renmeno.mobile.travelsuite.ui.bookmark.newBookmarkList.NewBookmarkListActivity
import de.renmeno.mobile.travelsuite.ui.bookmarkPlugin.BookmarkState.BookmarkHasResult
import de.renmeno.mobile.travelsuite.ui.bookmarkPlugin.BookmarkState.CustomPoiRemoved
import de.renmeno.mobile.travelsuite.ui.bookmarkPlugin.BookmarkState.UpdateBookmarkData
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.BasePoiItem
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetAddNewItem
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetAddNewItemVH
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetHeaderItem
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetHeaderItemVH
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetTripItem
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetTripItemVH
import extensions.extra
import builder.AdapterBuilder
import resources.R
import extensions.registerForResult
import utils.windowManager

class BottomSheetPlansDialog : BookmarkPluginBottomSheetDialog() {

    /**
     * Nothing in this class ever sets it to true.
     */
    override var isDismissable: Boolean = false
    /**
     * Read from the fragment arguments under the same key that show writes with putSerializable,
     * so the two key strings must stay identical.
     */
    private var poiItem: BasePoiItem by extra("POI_ITEM_EXTRA", null)
    /**
     * When true and the item is a custom point, a list or segment choice is handed to
     * processBookmarkAtEditCustomPoi and the sheet closes at once, instead of bookmarking
     * directly.
     */
    private var pendingCreateCustomPoi: Boolean by extra("PENDING_CREATE_CUSTOM_POI", null)
    /**
     * Passed to the list creation screen, with an empty result callback, so this class runs
     * nothing of its own when that screen returns.
     */
    private val newBookmarkLauncher = registerForResult { }

    /**
     * Scoped to the host activity, so its state outlives this dialog and is shared with the
     * activity; this is why onDestroy clears it.
     */
    private val viewModel: ManageBookmarkViewModel by activityViewModels()

    /**
     * Opens list creation marked as coming from the bottom sheet, so creating the list also acts on the
     * bookmark.
     */
    fun createNewPlan() {
        NewBookmarkListActivity.show(
            activity = activity,
            fromBottomSheet = true,
            launcher = newBookmarkLauncher,
        )
    }

    /**
     * Only the three result types below close the sheet; every other result type leaves it open
     * for another choice.
     */
    private fun handleBookmarkResult(bookmarkState: BookmarkHasResult) {
        when (bookmarkState.bookmarkResult) {
            PoiBookmarkResultType.LastCustomPoiBookmarkRemoval -> {
                dismiss()
            }
            PoiBookmarkResultType.BookmarkedAdded -> {
                dismiss()
            }
            PoiBookmarkResultType.BookmarkedRemoved -> {
                dismiss()
            }
            else -> Unit
        }
    }

    private fun observeOnBookmarkState() {
        // Bound to viewLifecycleOwner, so the observer is removed with the view. LiveData hands
        // its latest value to a new observer, so a stale BookmarkHasResult still held by the
        // shared view model could close the sheet as soon as it opens.
        viewModel.bookmarkStateLiveData.observe(viewLifecycleOwner) { bookmarkState ->
            when (bookmarkState) {
                is BookmarkHasResult -> {
                    handleBookmarkResult(bookmarkState)
                }
                is CustomPoiRemoved -> {
                    dismiss()
                }
                is UpdateBookmarkData -> {
                    // Reorders the adapter rows with the data pushed by the view model; the
                    // adapter must already be built, which onViewCreated ensures by observing only
                    // after it is assigned.
                    adapter.sortItems(bookmarkState.data)
                }
                else -> Unit
            }
        }
    }

    private fun setupActions() {
        // Handles plain list rows; any other item type reaching this handler is ignored.
        actionClick = setActionClick@{ actionItem ->
            if (actionItem !is BottomSheetPlanItem) return@setActionClick
            // Custom-point editing closes the sheet right away. The normal path below keeps it
            // open until the view model reports a BookmarkHasResult.
            if (pendingCreateCustomPoi && poiItem.isCustomPoi) {
                viewModel.processBookmarkAtEditCustomPoi(actionItem.favorites)
                dismiss()
                return@setActionClick
            }
            // Normal path: bookmarks the item into the chosen list, and the outcome comes back
            // through bookmarkStateLiveData.
            viewModel.bookmarkToBookmarkList(poiItem, actionItem.favorites)
        }
        // Trip rows report both the trip item and the tapped segment; the normal path sends the
        // trip's refId and the segment id.
        actionTripBookmarkClick = setActionTripBookmarkClick@{ actionItem, tripSegment ->
            if (pendingCreateCustomPoi && poiItem.isCustomPoi) {
                viewModel.processBookmarkAtEditCustomPoi(tripSegment)
                dismiss()
                return@setActionTripBookmarkClick
            }
            viewModel.bookmarkToTripSegment(
                poiItem,
                actionItem.trip.refId,
                tripSegment.id,
            )
        }
    }

    /**
     * Clears the activity-scoped data before the fragment is torn down, so a later sheet for
     * another item does not start from this one's state.
     */
    override fun onDestroy() {
        viewModel.clearData()
        super.onDestroy()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Sets the item before the adapter and observer exist, so the view model knows which point
        // the rows and clicks refer to.
        viewModel.setPoiData(poiItem)
        // The builder is sized for the four factories added below, and each factory maps one item
        // class to its view holder.
        adapter =
            AdapterBuilder(4)
                .apply {
                    addFactory(object : ViewHolderFactory(BottomSheetPlanItem::class.java) {
                        override fun build(parent: ViewGroup): BaseViewHolder {
                            // Inflated with attachToRoot false, so the RecyclerView attaches the
                            // row itself.
                            return BottomSheetPlanItemVH(
                                binding =
                                    ActionRowBinding.bind(
                                        LayoutInflater
                                            .from(parent.context)
                                            .inflate(
                                                R.layout.element_shared_bottomsheet_action,
                                                parent,
                                                false,
                                            ),
                                    ),
                            ) { bottomSheetActionItem ->
                                performAction(bottomSheetActionItem)
                            }
                        }
                    })
                    addFactory(
                        object : ViewHolderFactory(BottomSheetTripItem::class.java) {
                            override fun build(parent: ViewGroup): BaseViewHolder {
                                return BottomSheetTripItemVH(
                                    binding =
                                        TripSegmentsBinding.inflate(
                                            LayoutInflater
                                                .from(parent.context),
                                            parent,
                                        ),
                                    onClick = { bottomSheetActionItem, tripSegment ->
                                        performAction(bottomSheetActionItem, tripSegment)
                                    },
                                )
                            }
                        },
                    )
                    addFactory(object : ViewHolderFactory(BottomSheetAddNewItem::class.java) {
                        override fun build(parent: ViewGroup): BaseViewHolder {
                            return BottomSheetAddNewItemVH(
                                binding =
                                    BottomSheetItemBinding.inflate(
                                        LayoutInflater
                                            .from(parent.context),
                                        parent,
                                    ),
                                onClick = {
                                    createNewPlan()
                                },
                            )
                        }
                    })
                    addFactory(object : ViewHolderFactory(BottomSheetHeaderItem::class.java) {
                        override fun build(parent: ViewGroup): BaseViewHolder {
                            return BottomSheetHeaderItemVH(
                                FrameTextBinding.bind(
                                    LayoutInflater
                                        .from(parent.context)
                                        .inflate(
                                            R.layout.element_shared_bottomsheet_header,
                                            parent,
                                            false,
                                        ),
                                ),
                            )
                        }
                    })
                }.build()
        // Uses a safe call, so if the layout has no such id, no adapter is set and the sheet stays
        // empty.
        requireView().findViewById<RecyclerView>(R.id.rvBottomSheet)?.adapter = adapter

        // The parent of the dialog's content view is the sheet container, whose CoordinatorLayout
        // params hold the BottomSheetBehavior.
        val bottomSheet = requireView().parent as? View
        if (bottomSheet != null) {
            val params = bottomSheet.layoutParams as CoordinatorLayout.LayoutParams
            context?.let { activityContext ->
                val display =
                    activityContext
                        .windowManager
                        .defaultDisplay
                val size = Point()
                // getRealSize counts the system bars, so on a 1080x2400 display the peek height
                // becomes 2400 even if the usable area is smaller.
                display.getRealSize(size)
                val screenHeight = size.y
                // Peek at the full screen height so the sheet opens fully expanded
                val behavior = params.behavior as BottomSheetBehavior<*>
                behavior.peekHeight = screenHeight
            }
        }
        // Runs after the adapter is assigned, because UpdateBookmarkData calls adapter.sortItems.
        observeOnBookmarkState()
        setupActions()
    }

    companion object {
        /**
         * Writes the arguments under the keys the extra delegates read, then shows the sheet under
         * the tag "bottomSheet". pendingCreateCustomPoi defaults to false, which selects the
         * normal bookmarking path.
         */
        fun show(
            fragmentManager: FragmentManager,
            poiItem: BasePoiItem,
            eventTrackingData: EventTrackingData? = null,
            pendingCreateCustomPoi: Boolean = false,
        ) {
            val dialog = BottomSheetPlansDialog()
            dialog.arguments =
                Bundle().apply {
                    putSerializable("POI_ITEM_EXTRA", poiItem)
                    putSerializable("EVENT_TRACKING_DATA_EXTRA", eventTrackingData)
                    putSerializable("PENDING_CREATE_CUSTOM_POI", pendingCreateCustomPoi)
                }
            dialog.show(fragmentManager, "bottomSheet")
        }
    }
}
