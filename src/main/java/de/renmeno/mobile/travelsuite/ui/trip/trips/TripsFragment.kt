/*
 * Shows the user's trips in a main-screen tab and handles every action started from that list. The
 * view model's displayItems feed handleDisplayItems. That method sets the bottom padding and the
 * create button from the offline state and from any empty-state row, sorts the items into the
 * delegate adapter, and then tries to put a coachmark on the first visible trip card. Creating a
 * trip runs from the search screen to searchInputCallback, then to the edit screen, then to
 * newTripsCallback. Editing and the detail screen each report back through their own launcher
 * field. Each launcher is built once, when the fragment is constructed, and sends its result to
 * one callback method.
 */
package de.renmeno.mobile.travelsuite.ui.trip.trips

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import builder.AdapterBuilder
import ui.coachmark.RoundedCoachmark
import app.resources2.StringResources
import com.google.android.material.card.MaterialCardView
import app.util.ViewHelpers
import app.ui.adapter.DelegateAdapter
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.RecyclerScreenBinding
import app.resources6.DimenIds
import state.DisplayItemsState
import de.renmeno.mobile.travelsuite.util.extensions.switchToYellowStatusBar
import app.util.observeOnGroup
import app.util.onNextLayout
import extensions.registerForResult
import app.util.setPaddings
import extensions.sortItems
import app.listing.ListSectionDividerItem
import logging.log
import app.resources3.StringIds
import app.resources3.ViewIds
import app.resources3.LayoutIds
import de.renmeno.mobile.travelsuite.data.coachmark.CoachmarkManager
import de.renmeno.mobile.travelsuite.data.geocoding.GeocodingSearchType
import de.renmeno.mobile.travelsuite.data.tracking.model.TrackingScreen
import de.renmeno.mobile.travelsuite.data.trips.local.OfflineTripDiffStatus
import de.renmeno.mobile.travelsuite.data.trips.models.TripModelData
import de.renmeno.mobile.travelsuite.data.user.UserDataManager
import de.renmeno.mobile.travelsuite.ui.bookmark.bookmarkLists.elements.LoginHintItem
import de.renmeno.mobile.travelsuite.ui.gallery.GalleryItem
import de.renmeno.mobile.travelsuite.ui.gallery.GalleryItemVH
import de.renmeno.mobile.travelsuite.ui.gallery.MediaItem
import de.renmeno.mobile.travelsuite.ui.main.MainActivity
import de.renmeno.mobile.travelsuite.ui.main.MainFragment
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.model.MapSearchRequest
import de.renmeno.mobile.travelsuite.ui.search.SearchActivity
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetActionItem
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetItem
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.ListBottomSheetDialog
import de.renmeno.mobile.travelsuite.ui.shared.viewHolders.EmptySpaceItem
import de.renmeno.mobile.travelsuite.ui.shared.viewHolders.EmptyStateItem
import de.renmeno.mobile.travelsuite.ui.trip.detail.TripDetailActivity
import de.renmeno.mobile.travelsuite.ui.trip.detail.elements.OnlineTripsHintItem
import de.renmeno.mobile.travelsuite.ui.trip.detail.elements.TripListHeaderData
import de.renmeno.mobile.travelsuite.ui.trip.detail.elements.TripListItem
import de.renmeno.mobile.travelsuite.ui.trip.detail.elements.TripListItemSmall
import de.renmeno.mobile.travelsuite.ui.trip.detail.elements.TripListNewTripData
import de.renmeno.mobile.travelsuite.ui.trip.editTrip.EditTripActivity
import de.renmeno.mobile.travelsuite.ui.trip.offline.TripOfflineDownloadActivity
import de.renmeno.mobile.travelsuite.ui.trip.offline.TripOfflineMapPreviewActivity
import de.renmeno.mobile.travelsuite.ui.user.LoginHintSpaceDecoration
import de.renmeno.mobile.travelsuite.util.androidPlatform.activity.TripsAppBaseActivity
import de.renmeno.mobile.travelsuite.ui.shared.transition.CustomSharedElementCallback
import de.renmeno.mobile.travelsuite.util.androidPlatform.view.recyclerView.onMinItemCount
import de.renmeno.mobile.travelsuite.ui.shared.rvsticky.TypedViewHolderRvHeadersDecoration
import de.renmeno.mobile.travelsuite.util.deeplink.DeeplinkData
import de.renmeno.mobile.travelsuite.ui.trip.handleTripActivityReenter
import javax.inject.Inject
import kotlin.math.min

/**
 * Tab fragment for the trip list, injected through Hilt and driven by the MainFragment selection
 * calls.
 */
@AndroidEntryPoint
class TripsFragment : TripsHiltFragment(TripsBindingInflater), MainFragment {

    /**
     * Scoped to this fragment through viewModels(), so it outlives configuration changes of the
     * view.
     */
    val viewModel: TripsViewModel by viewModels()

    /**
     * Passed to handleTripActivityReenter when a shared-element transition comes back from a trip
     * screen.
     */
    private val sharedElementCallback = CustomSharedElementCallback()

    /**
     * The first two launchers chain the create flow: searchLauncher opens search, and
     * searchInputCallback hands newTripsLauncher to the edit screen.
     */
    private val searchLauncher: ActivityResultLauncher<Intent> = registerForResult(::searchInputCallback)
    private val newTripsLauncher: ActivityResultLauncher<Intent> = registerForResult(::newTripsCallback)
    private val editTripsLauncher: ActivityResultLauncher<Intent> = registerForResult(::editTripsCallback)
    private val tripDetailLauncher: ActivityResultLauncher<Intent> = registerForResult(::tripDetailCallback)

    @Inject
    lateinit var coachmarkManager: CoachmarkManager

    @Inject
    lateinit var userDataManager: UserDataManager

    /**
     * Set from the new-trip result, or null when that result has no extras; nothing in this class
     * reads it back.
     */
    var newAddedTripId: String? = null

    /**
     * Each row type that displayItems can emit needs a matching factory here. The factories that
     * get this fragment receive a reference they can call back into.
     */
    val adapter: DelegateAdapter = AdapterBuilder(4).apply {
        addFactory(TripsListItemHolderFactory(TripListItem::class.java, this@TripsFragment))
        addFactory(TripListItemSmallHolderFactory(TripListItemSmall::class.java, this@TripsFragment))
        addFactory(LoginHintHolderFactory(LoginHintItem::class.java, this@TripsFragment))
        addFactory(EmptyStateHolderFactory(EmptyStateItem::class.java, this@TripsFragment))
        addFactory(TripsListHeaderHolderFactory(TripListHeaderData::class.java))
        addFactory(OnlineTripsHintHolderFactory(OnlineTripsHintItem::class.java))
        addFactory(NewTripViewHolderFactory(TripListNewTripData::class.java, this@TripsFragment))
        addFactory(ExploreTitleHolderFactory(ListSectionDividerItem::class.java))
        addFactory(SpaceHolderFactory(EmptySpaceItem::class.java))
    }.build()

    override fun onFirstTimeSelected() {
        super.onFirstTimeSelected()

        // Deferred until the view exists, so the first load only starts once binding can be used.
        onViewReady {
            viewModel.loadTrips()
            clearDisposable()
        }
    }

    override fun onSelected() {
        super.onSelected()

        // Tracked on every selection, while the status bar is updated right away because
        // adaptStatusBar checks isSelected itself.
        onViewReady {
            trackScreen(TrackingScreen.HomeTrips)
        }

        adaptStatusBar()
    }

    override fun onDeselected() {
        super.onDeselected()
    }

    override fun onReselected() {
        // Reselecting the current tab scrolls the list back to the top.
        binding.recyclerView.smoothScrollToPosition(0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.root.observeOnGroup(baseActivity)

        binding.toolbar.setToolbarTitle(StringIds.home_navigation_title_travel)

        binding.fab.setOnClickListener(::handleCreateTripClick)

        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(LoginHintSpaceDecoration())

        // Pins TripListHeaderData rows as sticky headers using the header layout. When the
        // fragment has no context, the title and subtitle are set to empty text.
        binding.recyclerView.addItemDecoration(
                TypedViewHolderRvHeadersDecoration.with(adapter, { it is TripListHeaderData }, { LayoutIds.element_trip_list_header }) { view, data ->
                    (data as? TripListHeaderData)?.let {
                        view.findViewById<AppCompatTextView>(ViewIds.tvHeaderTitle)?.text = context?.getString(it.titleRes) ?: ""
                        view.findViewById<AppCompatTextView>(ViewIds.tvHeaderSubtitle)?.text = context?.getString(it.subtitleRes) ?: ""
                    }
                })

        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed and start again
        // with a new view.
        viewModel.displayItems.observe(viewLifecycleOwner, ::handleDisplayItems)

        // Also called here because the tab can be selected before its view exists, and onSelected
        // alone would find no selected view state to apply.
        adaptStatusBar()
    }

    override fun onResume() {
        super.onResume()
        // Tried on every resume, not only after data changes.
        triggerCoachmark()
    }

    private fun triggerCoachmark() {
        val adapter = binding.recyclerView.adapter ?: return
        // Waits for at least one item and then for the next layout, so the visible positions read
        // in showCoachmark refer to rows that are laid out.
        adapter.onMinItemCount(1) {
            binding.recyclerView.onNextLayout {
                showCoachmark()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Reapplies the start margin after a configuration change and passes null for top.
        binding.recyclerView.setPaddings(start = DimenIds.margin_side_default, top = null)
    }

    override fun handleDeeplink(deeplinkData: DeeplinkData, appOpenInBackground: Boolean) {
        // Only trip deeplinks are handled, and only once the view is ready; every other deeplink
        // type is ignored here.
        when (deeplinkData) {
            is DeeplinkData.TripDeepLinkData -> {
                onViewReady {
                    activity?.let { TripDetailActivity.showFromDeeplink(it, deeplinkData) }
                }
            }
            else -> {}
        }
    }

    private fun adaptStatusBar() {
        // Applies only while this tab is selected: it sets the yellow status bar and shows the
        // support action bar when the activity is a TripsAppBaseActivity.
        if (isSelected) {
            activity?.switchToYellowStatusBar()
            (baseActivity as? TripsAppBaseActivity<*>)?.supportActionBar?.show()
        }
    }

    /**
     * Starts false, which keeps adaptStatusBar inactive until the tab has been marked as selected.
     */
    override var isSelected: Boolean = false

    override fun onActivityReenter(resultCode: Int, data: Intent?) {
        // Restores the list position for the shared-element return from a trip screen.
        handleTripActivityReenter(data, binding.recyclerView, sharedElementCallback)
    }

    private fun handleCreateTripClick(view: View) {
        createTrip()
    }

    private fun handleDisplayItems(state: DisplayItemsState<List<Any>>) {
        // Offline lists and empty-state lists both take the zero value and hide the button. Only
        // an online list with content uses the small margin and shows it.
        if (!viewModel.getOfflineState().isOffline()) {
            if (state.data?.filterIsInstance(EmptyStateItem::class.java)?.isNotEmpty() == true) {
                ViewHelpers.setPaddingBottom(binding.recyclerView, 0)
                binding.fab.hide()
            } else {
                ViewHelpers.setPaddingBottom(binding.recyclerView, resources.getDimensionPixelSize(DimenIds.margin_padding_size_small))
                binding.fab.show()
            }
        } else {
            ViewHelpers.setPaddingBottom(binding.recyclerView, 0)
            binding.fab.hide()
        }

        // A non-error state is expected to carry data, and an error state an error; the !!
        // operators throw if either is missing.
        if (!state.isError()) {
            adapter.sortItems(state.data!!)

            // The list changed, so the coachmark is tried again after the new rows are laid out.
            binding.recyclerView.onNextLayout { showCoachmark() }
        } else {
            state.error!!.handle(this)
        }
    }

    /**
     * Returns false only when the layout manager is not linear. Every other outcome returns true,
     * including when no coachmark is shown.
     */
    fun showCoachmark(): Boolean {
        val layoutManager = binding.recyclerView.layoutManager as? LinearLayoutManager ?: return false
        // With no row laid out yet both are NO_POSITION (-1): the search range is then empty.
        val firstVisible = layoutManager.findFirstVisibleItemPosition().coerceAtLeast(0)
        val lastVisible = layoutManager.findLastVisibleItemPosition()
        // Searches only the visible range. For example, with firstVisible 2, lastVisible 6 and 5
        // items, subList(2, 5) is searched; a trip at index 1 of that slice is adapter position 3.
        // When adapter.items is null, the method returns true.
        val firstTrip = adapter.items?.subList(firstVisible, min(lastVisible + 1, adapter.items!!.size))
                ?.indexOfFirst { it is TripModelData } ?: return true
        if (firstTrip < 0) return true
        // Adds firstVisible back to turn the slice index into an adapter position.
        val tripItem = layoutManager.findViewByPosition(firstTrip + firstVisible)?.findViewById<MaterialCardView>(ViewIds.uiTripCard)
        // No coachmark is built for a card that is off screen or whose view has not been created.
        val coachmark = tripItem?.takeIf { ViewHelpers.isShownOnScreen(it) }?.let {
            val (x, y) = ViewHelpers.locationOnScreen(it)
            RoundedCoachmark(
                centeredHighlightedViewPosition = Pair(x.toFloat(), y.toFloat()),
                highlightTargetWithPadding = Pair(it.measuredWidth, it.measuredHeight),
                cornerRadius = it.radius,
                textToDisplay = StringIds.coachmark_trip_details,
                buttonText = StringResources.core_couchmark_button_text_confirm
            )
        } ?: return true

        (baseActivity as? MainActivity)?.let {
            // Shown only while the main activity's current fragment is a TripsFragment, so a
            // delayed layout callback does not show it over another tab.
            if (it.currentFragment is TripsFragment) {
                coachmarkManager.showCoachmarks(it, listOf(coachmark))
            }
        }
        return true
    }

    fun tripDetailCallback(activityResult: ActivityResult) {
        // Only result code 5 with a TRIP_ID_EXTRA removes that trip through the view model; every
        // other result leaves the list as it is.
        if (activityResult.resultCode == 5) {
            activityResult.data?.getStringExtra("TRIP_ID_EXTRA")?.let {
                viewModel.removeTrip(it)
            }
        }
    }

    fun editTripsCallback(activityResult: ActivityResult) {
        log()
        // Reloads whatever the result code is, including when the user cancels.
        viewModel.loadTrips()
    }

    fun newTripsCallback(activityResult: ActivityResult) {
        // Read from the result's extras; a result with no data leaves it null.
        newAddedTripId = activityResult.data?.extras?.getString("TRIP_ID_EXTRA")
        log()
        viewModel.loadTrips()
    }

    fun showTripOptions(trip: TripModelData) {
        // Edit and delete are always offered. Offline actions are put in front of them according
        // to the sync status, and a null status adds nothing. For example, a Modified trip while
        // online gives remove offline, update offline, edit, delete; while offline, the update
        // entry is left out.
        val items = mutableListOf<BottomSheetItem>(BottomSheetActionItem.EDIT_TRIP, BottomSheetActionItem.DELETE_TRIP)

        when (trip.offlineDiff?.status) {
            OfflineTripDiffStatus.FullySynced -> {
                items.add(0, BottomSheetActionItem.REMOVE_OFFLINE_TRIP)
            }
            OfflineTripDiffStatus.ModifiedAndOutdated,
            OfflineTripDiffStatus.Modified,
            OfflineTripDiffStatus.Outdated -> {
                items.add(0, BottomSheetActionItem.REMOVE_OFFLINE_TRIP)
                if (!viewModel.getOfflineState().isOffline()) {
                    items.add(1, BottomSheetActionItem.UPDATE_OFFLINE_TRIP)
                }
            }
            OfflineTripDiffStatus.NotSaved -> {
                items.add(0, BottomSheetActionItem.DOWNLOAD_OFFLINE_TRIP)
            }
            else -> {}
        }

        ListBottomSheetDialog.show(childFragmentManager, items) {
            if (it == BottomSheetActionItem.EDIT_TRIP) {
                editTrip(trip)
            } else if (it == BottomSheetActionItem.DELETE_TRIP) {
                showTripDeleteConfirmationDialog(trip)
            } else if (it == BottomSheetActionItem.DOWNLOAD_OFFLINE_TRIP) {
                TripOfflineMapPreviewActivity.show(requireActivity(), trip.refId, trip)
            } else if (it == BottomSheetActionItem.REMOVE_OFFLINE_TRIP) {
                showOfflineTripDeleteConfirmationDialog(trip)
            } else if (it == BottomSheetActionItem.UPDATE_OFFLINE_TRIP) {
                // An update with no added segments goes straight to download; otherwise the map
                // preview is shown first.
                if (trip.offlineDiff?.addedSegments.isNullOrEmpty()) {
                    TripOfflineDownloadActivity.show(requireActivity(), trip)
                } else {
                    TripOfflineMapPreviewActivity.show(requireActivity(), trip.refId, trip)
                }
            }
        }
    }

    fun openTripDetails(trip: TripModelData, galleryItem: GalleryItem?, selectedMediaItem: MediaItem?, galleryVH: GalleryItemVH<*, *>?) {
        val tripId = trip.refId
        // The hard cast throws if the base activity is not a TripsAppBaseActivity.
        val tripsBaseActivity = requireBaseActivity() as TripsAppBaseActivity<*>
        TripDetailActivity.showFromGallery(
                tripId = tripId,
                activity = tripsBaseActivity,
                galleryItem = galleryItem,
                selectedMediaItem = selectedMediaItem,
                sharedGalleryView = galleryVH,
                useTransition = galleryVH?.itemView?.let { ViewHelpers.isFullyVisibleIn(it, binding.recyclerView) } == true,
                launcher = tripDetailLauncher
        )
    }

    fun searchInputCallback(result: ActivityResult) {
        // Only an OK result carrying a query search opens the edit screen. Other request types are
        // dropped, so no trip is created.
        if (result.resultCode == Activity.RESULT_OK) {
            val poiData = SearchActivity.pickedPoiData(result.resultCode, result.data)
            if (poiData is MapSearchRequest.SyncedSearchRequest.QuerySearch) {
                EditTripActivity.show(this.activity, poiData.searchItem, newTripsLauncher)
            }
        }
    }

    fun createTrip() {
        // Opens trip geocoding search with current-location search turned off, and the result goes
        // to searchInputCallback.
        SearchActivity.show(
                fragment = this@TripsFragment,
                hintText = getString(StringIds.explore_search_placeholder),
                geocodingType = GeocodingSearchType.TRIPS,
                enableCurrentLocationSearch = false,
                launcher = searchLauncher
        )
    }

    private fun editTrip(trip: TripModelData) {
        // Reloading after the edit happens in editTripsCallback, not here.
        EditTripActivity.show(this.activity, trip.refId, launcher = editTripsLauncher)
    }

    private fun showTripDeleteConfirmationDialog(trip: TripModelData) {
        (baseActivity as? TripsAppBaseActivity<*>)?.showAlertDialog(
                title = getString(StringIds.trip_delete_dialog_title, trip.tripTitle),
                message = getString(StringIds.trip_delete_description),
                positiveText = getString(StringIds.trip_delete_confirm),
                negativeText = getString(StringIds.button_cancel),
                onPositiveButtonClick = { viewModel.removeTrip(trip.refId) },
                onNegativeButtonClick = {}
        )
    }

    private fun showOfflineTripDeleteConfirmationDialog(trip: TripModelData) {
        (baseActivity as? TripsAppBaseActivity<*>)?.showAlertDialog(
                title = getString(StringIds.offline_trip_delete_dialog_title),
                message = getString(StringIds.offline_trip_delete_description),
                positiveText = getString(StringIds.offline_trip_delete_confirm),
                negativeText = getString(StringIds.button_cancel),
                onPositiveButtonClick = { bind(viewModel.removeTripOfflineContent(trip.refId)) },
                onNegativeButtonClick = {}
        )
    }
}
