/*
 * Shows the POIs of either a bookmark list or a trip segment, on a map with a bottom-sheet list.
 * The mode comes from OVERVIEW_TYPE_EXTRA, which one of the two companion show functions sets.
 * onCreate first wires swipe-to-delete, then asks the view model to load data, sets the title and
 * empty state through setupForPoiList, and hands map setup to mapPoisUIComponent; later list
 * callbacks switch between the empty and non-empty views. Swiping a row off removes the bookmark
 * through the view model, drops the row from the screen and offers an undo snackbar. In bookmark
 * mode an options menu opens a bottom sheet to rename the list, convert it to a trip, add a custom
 * POI or delete the list, and results come back through registered launchers.
 */
package de.renmeno.mobile.travelsuite.ui.bookmark.bookmarksMap

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.core.view.isVisible

import com.google.android.material.snackbar.SnackbarContentLayout

import de.renmeno.mobile.travelsuite.data.bookmark.BookmarkType
import de.renmeno.mobile.travelsuite.data.favorites.model.BookmarkKind
import de.renmeno.mobile.travelsuite.data.favorites.model.BookmarkListItem
import de.renmeno.mobile.travelsuite.data.poi.model.PoiType
import de.renmeno.mobile.travelsuite.data.tracking.model.EventTrackingData
import de.renmeno.mobile.travelsuite.data.trips.models.TripSegment
import de.renmeno.mobile.travelsuite.resources.R
import de.renmeno.mobile.travelsuite.ui.bookmark.newBookmarkList.NewBookmarkListActivity
import de.renmeno.mobile.travelsuite.ui.mapPois.mapPoiList.PoiListItemsCallback
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.model.InitialMapPosition
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.model.MapPoisCallback
import de.renmeno.mobile.travelsuite.ui.poi.customPoi.pickLocationMap.PickLocationMapActivity
import de.renmeno.mobile.travelsuite.ui.poi.details.navigation.PoiDetailNavigationArgs
import de.renmeno.mobile.travelsuite.ui.poi.details.navigation.PoiDetailSourceNavigationItem
import de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails.PoiDetailsActivity
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.BasePoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.CarouselPoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.GenericSmallPoiItem
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetActionItem
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetItem
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.ListBottomSheetDialog
import de.renmeno.mobile.travelsuite.ui.trip.detail.destinationDetail.TripDestinationMainMapActivity
import de.renmeno.mobile.travelsuite.ui.trip.editTrip.EditTripActivity
import de.renmeno.mobile.travelsuite.util.swipe.PartialSwipeCallback
import de.renmeno.mobile.travelsuite.ui.shared.swipe.SimpleSwipeActionButton
import de.renmeno.mobile.travelsuite.util.swipe.SwipeActionDrawable
import de.renmeno.mobile.travelsuite.util.deeplink.DeeplinkData
import de.renmeno.mobile.travelsuite.util.error.TripsExceptionCause

import app.ui.adapter.DelegateAdapter
import design.R as DesignR
import errors.ErrorResult
import app.security.bindSingle
import extensions.putPairsExtra
import errorlist.ErrorListItem
import extras.intentExtra
import extras.optionalExtra
import logging.log
import state.MapEvent.MapDataLoaded
import logging.logError
import extensions.registerForResult
import app.util.dpToPx
import app.util.hide
import app.util.show

import kotlinx.coroutines.launch

import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.lifecycle.lifecycleScope

class BookmarkPoisMapActivity : BookmarkPoisMapHiltActivity() {

    /**
     * Holds the latest undo snackbar from showPoiDeleteSnackbar; onDestroy drops this reference.
     */
    private var currentlyShownSnackbar : Snackbar? = null

    companion object {

        /**
         * Opens bookmark-list mode through the caller's launcher, so the caller receives the
         * result this activity sets, including the delete result from showBottomSheetForPlan. A
         * null activity makes it return without doing anything.
         */
        fun show(
            activity: Activity?,
            favorites: BookmarkListItem,
            listType: BookmarkKind,
            eventTrackingData: EventTrackingData,
            launcher: ActivityResultLauncher<Intent>
        ) {

            if (activity == null) {
                return
            }

            val intent = Intent(activity, BookmarkPoisMapActivity::class.java)
            // These keys must match the intentExtra and optionalExtra delegates below, which read
            // the values back by the same strings.
            intent.putPairsExtra(
                "OVERVIEW_TYPE_EXTRA" to MapOverviewType.BOOKMARK_POIS_LIST,
                "FAVORITE_LIST_TYPE_EXTRA" to listType,
                "PLAN_EXTRA" to favorites,
                "EVENT_TRACKING_DATA_EXTRA" to eventTrackingData
            )

            launcher.launch(intent, null)
        }

        /**
         * Opens trip-segment mode with plain startActivity, so no result reaches the caller, and
         * currrentBookmarkList stays unset in this mode.
         */
        fun show(
            activity: Activity?,
            tripId: String,
            tripSegmentId: String,
            eventTrackingData: EventTrackingData
        ) {

            if (activity == null) {
                return
            }

            val intent = Intent(activity, BookmarkPoisMapActivity::class.java)
            intent.putPairsExtra(
                "OVERVIEW_TYPE_EXTRA" to MapOverviewType.TRIP_POIS,
                "TRIP_ID_EXTRA" to tripId,
                "TRIP_SEGMENT_ID_EXTRA" to tripSegmentId,
                "EVENT_TRACKING_DATA_EXTRA" to eventTrackingData
            )

            activity.startActivity(intent)
        }
    }

    /**
     * Both show functions set this extra, and each when on overviewType below branches on it.
     */
    private var overviewType by intentExtra<MapOverviewType>("OVERVIEW_TYPE_EXTRA")
    /**
     * Only the bookmark-list show sets this extra. In trip mode it is absent, so the BookmarkKind
     * checks in onCreateOptionsMenu and setupForPoiList only matter for bookmark lists.
     */
    private var favoriteListType by intentExtra<BookmarkKind?>("FAVORITE_LIST_TYPE_EXTRA")
    /**
     * The bookmark list being shown. It is present only in bookmark mode, and its title is updated
     * in place after a rename.
     */
    private var currrentBookmarkList by optionalExtra<BookmarkListItem>("PLAN_EXTRA")
    /**
     * Present only in trip mode. Together with currentTripSegmentId it identifies the segment to
     * load, and requireNotNull or !! on either one throws if the trip extras are missing.
     */
    private var currentTripId by optionalExtra<String>("TRIP_ID_EXTRA")
    private var eventTrackingData by optionalExtra<EventTrackingData>("EVENT_TRACKING_DATA_EXTRA")

    /**
     * Guards the one-time bottom-sheet handle attachment in setEmptyState; nothing ever resets it.
     */
    private var nonEmptyViewsInitialised = false

    override val viewModel: BookmarkPoisMapViewModel by viewModels()

    /**
     * Besides its use in trip mode, this value also decides the bookmarkRefId passed when a swiped
     * custom POI is checked.
     */
    override var currentTripSegmentId: String? by optionalExtra<String>("TRIP_SEGMENT_ID_EXTRA")

    /**
     * Builds the PoiDetailsActivity arguments for the current mode. Because this is a when
     * expression over the enum, it must cover both constants, so a new MapOverviewType value fails
     * to compile here until it is handled. requireNotNull throws IllegalArgumentException if the
     * mode's extras are missing.
     */
    private fun getPoiDetailNavigationArgs(poiItem: BasePoiItem, itemType: PoiDetailSourceNavigationItem) =
        when (overviewType) {
            MapOverviewType.BOOKMARK_POIS_LIST -> {
                PoiDetailNavigationArgs.BookmarkList(poiItem, requireNotNull(currrentBookmarkList), itemType)
            }
            MapOverviewType.TRIP_POIS -> {
                PoiDetailNavigationArgs.Trip(
                    poiInfo = poiItem,
                    selectedTripId = requireNotNull(currentTripId),
                    selectedTripSegmentId = requireNotNull(currentTripSegmentId),
                    sourceItem = itemType
                )
            }
        }

    public override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // Attaches the swipe handler to the bottom-sheet RecyclerView before any data arrives, so
        // rows can be swiped as soon as they appear.
        setupSwipeToDelete()

        // we set the data once we have observed the initial callbacks and then SET the data
        when (overviewType) {

            MapOverviewType.BOOKMARK_POIS_LIST -> {
                // Without the list extra nothing below runs: no title, no load and no map data.
                currrentBookmarkList?.let {
                    // The title and the first empty state use the size stored in the list item, so
                    // a size of 0 shows the empty state at once. The loaded items then correct it
                    // through the callback installed next.
                    setupForPoiList(title = it.getTitle(this), nrOfElements = it.size)
                    viewModel.loadBookmarkedPois(it)
                    setupPoiListItemsCallback()
                    // Bookmark mode always starts the map at the area containing the POIs, while
                    // trip mode prefers the segment's bounding box.
                    mapPoisUIComponent.setData(InitialMapPosition.ContainingPoisArea())
                }
            }

            MapOverviewType.TRIP_POIS -> {
                // !! throws NullPointerException if either trip extra is missing. The segment
                // arrives through loadedTripSegmentResult, which is collected in lifecycleScope,
                // and that scope is cancelled when the activity is destroyed.
                viewModel.loadTripSegment(currentTripId!!, currentTripSegmentId!!)
                this.lifecycleScope.launch {
                    viewModel.loadedTripSegmentResult.collect { result ->
                        when (result) {
                            is MapDataLoaded -> {
                                setupPoiListItemsCallback()
                                // Long-press custom POIs are enabled in this mode only.
                                // currrentBookmarkList is unset here, so in effect only the
                                // segment id matters.
                                mapPoisUIComponent.enableCustomPoiOnLongPress(currentTripSegmentId, currrentBookmarkList)
                                val tripSegment : TripSegment = result.data
                                // The count falls back to 0 when the segment's pois list is null,
                                // so setupForPoiList then shows the empty state.
                                setupForPoiList(tripSegment.locationName, tripSegment.pois?.size ?: 0)
                                // The POIs load only after the segment arrives, using the same two
                                // ids.
                                viewModel.loadBookmarkedPois(requireNotNull(currentTripId), requireNotNull(currentTripSegmentId))
                                val bbox = tripSegment.bbox
                                // A segment with a bbox frames that box. With a null bbox the map
                                // frames the area containing the POIs.
                                val initalPosition = if (bbox != null) {
                                    InitialMapPosition.BoundingBoxArea(bbox)
                                } else {
                                    InitialMapPosition.ContainingPoisArea()
                                }

                                mapPoisUIComponent.setData(initalPosition)
                            }

                            else -> {

                            }
                        }
                    }
                }
            }

            else -> {
            }

        }

        // Tracking data is forwarded only when the extra was passed.
        eventTrackingData?.let { mapPoisUIComponent.setFirebaseTrackingData(it) }

        // Routes map and bottom-sheet clicks to detail screens. Both click paths use
        // getPoiDetailNavigationArgs, so they follow the current mode.
        mapPoisUIComponent.callback = (object : MapPoisCallback {

            override fun onBottomSheetPoiClicked(data: GenericSmallPoiItem, transitionImage: View) {
                onPoiListClicked(data, transitionImage)
            }

            override fun onCarouselPoiListClicked(carouselPoiItem: CarouselPoiItem) {
                // Carousel taps pass a CarouselItem source without a shared view, unlike
                // onPoiListClicked.
                PoiDetailsActivity.show(
                    this@BookmarkPoisMapActivity,
                    getPoiDetailNavigationArgs(
                        poiItem = carouselPoiItem.poiData,
                        itemType = PoiDetailSourceNavigationItem.CarouselItem()
                    ),
                    poiDetailsLauncher
                )
            }

            override fun currentLocationButtonClicked() {

            }

        })

    }

    override fun onCreateOptionsMenu(createMenu: Menu): Boolean {

        // The menu exists only in bookmark mode; in trip mode nothing is inflated.
        if (overviewType == MapOverviewType.BOOKMARK_POIS_LIST) {
            menuInflater.inflate(R.menu.favorite_details, createMenu)
            // Only CUSTOM lists keep the more item, which opens showBottomSheetForPlan; FAVORITES
            // or a null kind hide it. findItem may return null, hence the safe call.
            if (favoriteListType != BookmarkKind.CUSTOM) {
                val item = createMenu.findItem(R.id.favorite_menu_more)
                item?.isVisible = false
            }
        }

        return super.onCreateOptionsMenu(createMenu)
    }

    override fun onDestroy() {
        super.onDestroy()
        currentlyShownSnackbar = null
    }

    override fun onLocationPermissionOrSettingGranted(alreadyAcceptedPermission: Boolean) {
        
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return when (item.itemId) {

            android.R.id.home -> {
                // Finishes with the reverse shared-element transition rather than a plain finish.
                supportFinishAfterTransition()
                true
            }

            // The tap is consumed even when no bookmark list is set, and in that case nothing
            // opens.
            R.id.favorite_menu_more -> {
                currrentBookmarkList?.let { favorites ->
                    showBottomSheetForPlan(favorites)
                }
                true
            }
            else -> {
                // Unhandled ids return false without calling super.
                false
            }
        }
    }

    fun onPoiListClicked(data: GenericSmallPoiItem, transitionImage: View) {

        // Whether the tapped image lies fully inside the bottom-sheet list is passed, together
        // with the view, in SmallItem to PoiDetailsActivity.
        val isInside = app.util.ViewHelpers.isFullyVisibleIn(transitionImage, binding.rvBottomSheetContent)
        PoiDetailsActivity.show(
            this,
            getPoiDetailNavigationArgs(
                poiItem = data.poiData,
                itemType = PoiDetailSourceNavigationItem.SmallItem(
                    isInside,
                    transitionImage
                )
            ),
            poiDetailsLauncher
        )
    }

    /**
    This is invoked when the result from newBookmarkLauncher.launch() from the bottom sheet is triggered
     */
    private fun newBookmarkCallback(activityResult: ActivityResult) {
        // A cancelled or failed rename leaves the title unchanged.
        if (activityResult.resultCode == Activity.RESULT_OK) {
            hideKeyboard()

            // adjust the title for the new name
            currrentBookmarkList?.let { bookmarkList ->
                val extras = activityResult.data?.extras
                // The returned list carries the new name under EXTRA_EXISTING_BOOKMARK. Only its
                // title is copied onto the current list, so the object from the intent extra keeps
                // its other fields.
                val serializedBookmark =
                    extras?.getSerializable("EXTRA_EXISTING_BOOKMARK") as BookmarkListItem
                bookmarkList.setTitle(serializedBookmark.getTitle(this))
            }
            supportActionBar?.title = currrentBookmarkList?.getTitle(this)
        }

    }

    /**
     * The rename action passes this launcher to NewBookmarkListActivity, and results come back to
     * newBookmarkCallback.
     */
    private val newBookmarkLauncher = registerForResult(::newBookmarkCallback)

    private fun newTripsCallback(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val container = binding.container
            // The new trip's name from the result is formatted into the confirmation snackbar
            // shown on the container.
            val tripName = result.data?.extras?.getString("TRIP_NAME_EXTRA")
            val message = getString(R.string.favorite_item_actionSheet_converted_to_trip_message, tripName)
            Snackbar.make(container, message, Snackbar.LENGTH_LONG).show()
        }
    }

    /**
     * Used by the convert-to-trip action in showBottomSheetForPlan.
     */
    private val newTripsLauncher = registerForResult(::newTripsCallback)

    /**
     * Switches between the map-plus-list view and the empty-state view. Both setupForPoiList and
     * the items callback call it, so it may run several times.
     */
    private fun setEmptyState(empty: Boolean) {

        if (!empty) {
            binding.mapContainer.show()
            binding.emptyState.hide()
            adacMapView.show()
            // The bottom-sheet handle is attached and the container made visible only on the first
            // non-empty call. Later non-empty calls only show the map views.
            if (!nonEmptyViewsInitialised) {
                binding.bottomSheetHandle.attachToBottomSheet(currentBottomSheetBehavior)
                binding.container.visibility = View.VISIBLE
                nonEmptyViewsInitialised = true
            }
        } else {
            adacMapView.hide()
            binding.container.isVisible = false
            binding.mapContainer.hide()
            binding.emptyState.show()

        }

    }

    /**
     * Sets the action bar and configures the empty-state buttons, icon and text for the current
     * mode. It then shows or hides the empty state based on nrOfElements.
     */
    private fun setupForPoiList(title: String, nrOfElements: Int) {

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.invalidateOptionsMenu()
        supportActionBar?.title = title
        // setup empty list view
        if (overviewType == MapOverviewType.BOOKMARK_POIS_LIST) {
            val emptyState = binding.emptyState
            emptyState.setButton1Text(getString(R.string.favorite_empty_button_text))
            emptyState.setButton2Text(getString(R.string.favorite_bottom_sheet_create_new_custom_poi))
            emptyState.setOnButton1ClickListener {
                // The first button opens search through the deeplink manager.
                deeplinkManager.handleDeeplink(DeeplinkData.SearchDeepLinkData())
            }
            emptyState.setOnButton2ClickListener {
                // Without a refId this button does nothing.
                currrentBookmarkList?.refId?.let {
                    PickLocationMapActivity.showFromBookmarkList(
                        activity = this,
                        args = PickLocationMapActivity.Args.AddToBookmarkList(favoriteId = it)
                    )
                }
            }
            emptyState.setIconTint(androidx.core.content.ContextCompat.getColor(this, DesignR.color.black_10))
            emptyState.setTitle(R.string.favorite_item_no_places)
            // Only FAVORITES and CUSTOM change the icon and description; other kinds keep whatever
            // the view already had.
            when (favoriteListType) {
                BookmarkKind.FAVORITES -> {
                    emptyState.setIcon(de.renmeno.mobile.travelsuite.resources.R.drawable.ic_bookmark_filled_black_secondary)
                    emptyState.setDescription(R.string.favorite_list_empty_description)
                }

                BookmarkKind.CUSTOM -> {
                    emptyState.setIcon(de.renmeno.mobile.travelsuite.resources.R.drawable.ic_list_bullet_black_secondary)
                    emptyState.setDescription(R.string.favorite_other_list_empty_description)
                }

                else -> {
                }
            }
        } else if (overviewType == MapOverviewType.TRIP_POIS) {
            val tripId = currentTripId
            val tripSegmentId = currentTripSegmentId
            // Trip mode configures the empty state only when both ids are present. Otherwise it
            // keeps its earlier settings, but setEmptyState still runs.
            if (tripSegmentId != null && tripId != null) {
                val emptyState = binding.emptyState
                emptyState.setButton1Text(getString(R.string.favorite_empty_button_text))
                emptyState.setButton2Text(getString(R.string.favorite_bottom_sheet_create_new_custom_poi))
                emptyState.setOnButton2ClickListener {
                    PickLocationMapActivity.showFromTripSegment(
                        activity = this,
                        args = PickLocationMapActivity.Args.AddToTripSegment(
                            tripId = tripId,
                            segmentUuid = tripSegmentId
                        )
                    )
                }
                emptyState.setIconTint(androidx.core.content.ContextCompat.getColor(this, DesignR.color.black_10))
                emptyState.setTitle(R.string.favorite_item_no_places)
                emptyState.setIcon(de.renmeno.mobile.travelsuite.resources.R.drawable.ic_list_bullet_black_secondary)
                emptyState.setDescription(R.string.favorite_other_list_empty_description)
                // In trip mode the first button opens the trip destination map instead of search.
                emptyState.setOnButton1ClickListener {
                    TripDestinationMainMapActivity.show(
                        this,
                        tripSegmentId,
                        tripId,
                        eventTrackingData
                    )
                }
            }
        }
        // An nrOfElements of 0 shows the empty state, while 1 or more shows the map and list.
        setEmptyState(empty = nrOfElements < 1)
    }

    /**
     * Installs the list callbacks. Both load results hide any error sheet first, then set the
     * empty state from the items actually loaded.
     */
    private fun setupPoiListItemsCallback() {
        mapPoisUIComponent.poiItemsCallback = (object : PoiListItemsCallback {

            override fun onItemsLoaded(items: List<Any>) {
                hideErrorSheet()
                setEmptyState(false)
            }

            override fun onPoisEmpty() {
                hideErrorSheet()
                setEmptyState(true)
            }

            override fun onError(exception: ErrorResult) {
                // exception cannot be null!
                if (exception.cause == TripsExceptionCause.SYNCED_DELETION) {
                    finishWithoutTransition()
                } else {
                    // toErrorVHData yields null for causes that are not TripsExceptionCause, and
                    // then no error is shown. The retry button hides the sheet and calls
                    // reloadData.
                    exception.toErrorVHData()?.let { errorData ->
                        showError(
                            error = errorData,
                            buttonAction = {
                                hideErrorSheet()
                                reloadData()
                            }
                        )
                    }
                }
            }

            override fun createCustomPoiClicked() {
                // Same destinations as the empty state's second button: the bookmark list by its
                // refId, or the trip segment, where requireNotNull throws if either id is missing.
                when (overviewType) {
                    MapOverviewType.BOOKMARK_POIS_LIST -> {
                        currrentBookmarkList?.refId?.let {
                            PickLocationMapActivity.showFromBookmarkList(
                                activity = this@BookmarkPoisMapActivity,
                                args = PickLocationMapActivity.Args.AddToBookmarkList(favoriteId = it)
                            )
                        }
                    }

                    MapOverviewType.TRIP_POIS -> {
                        PickLocationMapActivity.showFromTripSegment(
                            activity = this@BookmarkPoisMapActivity,
                            args = PickLocationMapActivity.Args.AddToTripSegment(
                                tripId = requireNotNull(currentTripId),
                                segmentUuid = requireNotNull(currentTripSegmentId)
                            )
                        )
                    }

                    else -> {
                    }
                }
            }
        })
    }

    /**
     * Requests the mode's POIs again without rerunning the title or empty-state setup. Results
     * come back through the items callback installed in setupPoiListItemsCallback.
     */
    private fun reloadData() {
        when (overviewType) {
            MapOverviewType.BOOKMARK_POIS_LIST -> {
                currrentBookmarkList?.let {
                    viewModel.loadBookmarkedPois(it)
                }
            }
            MapOverviewType.TRIP_POIS -> {
                viewModel.loadBookmarkedPois(requireNotNull(currentTripId), requireNotNull(currentTripSegmentId))
            }
            else -> {
            }
        }
    }

    /**
     * Resolved lazily on first access, so mapPoisUIComponent's adapter is only read once a swipe
     * or dialog needs it.
     */
    val bottomSheetAdapter : DelegateAdapter by lazy { mapPoisUIComponent.bottomSheetAdapter }

    private fun setupSwipeToDelete() {
        // The partial swipe reveals the underlay button added below on rows of the bottom-sheet
        // list.
        val partialSwipeHelper = object : PartialSwipeCallback(this@BookmarkPoisMapActivity, binding.rvBottomSheetContent) {

            override fun isSwipeSupported(adapterPos: Int) : Boolean {
                // getOrNull makes out-of-range positions non-swipeable, and only
                // GenericSmallPoiItem rows can be swiped.
                val item = bottomSheetAdapter.data.getOrNull(adapterPos)
                return item is GenericSmallPoiItem
            }

            override fun instantiateUnderlayButton(
                viewHolder: androidx.recyclerview.widget.RecyclerView.ViewHolder,
                swipeActionDrawableButtons: MutableList<SwipeActionDrawable>
            ) {
                // Adds one red delete button, 90 dp wide after conversion to pixels by dpToPx.
                swipeActionDrawableButtons.add(
                    SimpleSwipeActionButton(
                        this@BookmarkPoisMapActivity,
                        getString(R.string.favorite_item_swipe_delete),
                        dpToPx(90),
                        androidx.core.content.ContextCompat.getColor(
                            this@BookmarkPoisMapActivity,
                                DesignR.color.closed_red
                            ),
                            clickListener = { pos: Int ->
                                val item = bottomSheetAdapter.data.getOrNull(pos) as? GenericSmallPoiItem
                                if (item != null) {
                                    // Custom POIs first ask the view model whether this is the
                                    // POI's last bookmark, because in that case a confirmation
                                    // dialog comes first. Other POIs are removed at once.
                                    if (item.poiData.poiType == PoiType.CUSTOM) {
                                        // This is an exhaustive when expression over
                                        // MapOverviewType, so a new constant must be handled here
                                        // too.
                                        val bookmarkType = when (overviewType) {
                                            MapOverviewType.BOOKMARK_POIS_LIST -> BookmarkType.FAVORITE_LIST
                                            MapOverviewType.TRIP_POIS -> BookmarkType.TRIP
                                        }
                                        // The ref id is the trip segment id when that is set,
                                        // otherwise the bookmark list's refId; !! throws if
                                        // neither is present. The Boolean result arrives in
                                        // onSuccess.
                                        this@BookmarkPoisMapActivity.bindSingle(
                                            viewModel.isLastBookmarkToRemoveForPoi(
                                                customPoiId = item.poiData.id,
                                                bookmarkType = bookmarkType,
                                                bookmarkRefId = currentTripSegmentId ?: currrentBookmarkList!!.refId
                                            ),
                                            onSuccess = { isLast : Boolean ->
                                            if (isLast) {
                                                // For the last bookmark, the user must confirm in a
                                                // dialog before anything is removed.
                                                showCustomPoiDeleteWarningDialogBeforeDelete(
                                                            item,
                                                            item.poiData.name,
                                                            pos
                                                        )
                                            } else {
                                                // The order is: repository call first, then the row
                                                // leaves the screen and the undo snackbar appears
                                                // once the call finishes.
                                                removeFromRepository {
                                                    viewModel.removePoiFromScreen(item, pos)
                                                    showPoiDeleteSnackbar(item)
                                                }
                                            }
                                        })
                                    } else {
                                        removeFromRepository {
                                            viewModel.removePoiFromScreen(item, pos)
                                            showPoiDeleteSnackbar(item)
                                        }
                                    }
                                }
                            })
                    )
                }
            }
        ItemTouchHelper(partialSwipeHelper).attachToRecyclerView(binding.rvBottomSheetContent)
    }

    /**
     * Subscribes to the view model's addOrRemovePoiBookmarkFromList call, passing no item from
     * here. onFinish runs on success and also on error, but never once the activity is destroyed.
     */
    private fun removeFromRepository(onFinish: (()->Unit)? = null) {
        viewModel.addOrRemovePoiBookmarkFromList().subscribe(
            {
                if (!isDestroyed) onFinish?.invoke()
            },
            { e ->
                if (isDestroyed) return@subscribe
                onFinish?.invoke()
                // Resources.NotFoundException is dropped without a message. Any other error shows
                // an ErrorResult whose cause depends on the mode, and is then logged.
                if (e !is Resources.NotFoundException) {
                    val errorResult = ErrorResult(if (overviewType == MapOverviewType.BOOKMARK_POIS_LIST) TripsExceptionCause.ADD_TO_FAVORITE else TripsExceptionCause.ADD_TO_TRIP)
                    errorResult.show(this@BookmarkPoisMapActivity, null)
                    e.logError()
                }
            }
        )
    }

    /**
     * Asks for confirmation before removing a custom POI's last bookmark, with the POI name in the
     * title. Cancelling removes nothing and only rebinds the single row at adapterPos through
     * notifyItemRangeChanged.
     */
    private fun showCustomPoiDeleteWarningDialogBeforeDelete(poi: GenericSmallPoiItem, poiName: String, adapterPos : Int) {
        val dialogTitle = getString(R.string.custom_poi_last_bookmark_dialog_title, poiName)
        showAlertDialog(
            title = dialogTitle,
            message = getString(R.string.custom_poi_last_bookmark_delete_description),
            positiveText =  getString(R.string.custom_poi_last_bookmark_delete_confirm),
            negativeText = getString(R.string.button_cancel),
            onPositiveButtonClick = { removeFromRepository {
                viewModel.removePoiFromScreen(poi, adapterPos)
                showPoiDeleteSnackbar(poi)
            }},
            onNegativeButtonClick = { bottomSheetAdapter.notifyItemRangeChanged(adapterPos, 1, null) }
        )
    }

    /**
     * Shows the undo snackbar after a row was removed, anchored on the empty-state view.
     */
    private fun showPoiDeleteSnackbar(poi: GenericSmallPoiItem) {
        val undoMaterial = androidx.core.content.ContextCompat.getColor(this, DesignR.color.adac_yellow)
        val snackbar = Snackbar.make(
            binding.emptyState,
            getString(R.string.favorite_item_actionSheet_deleted_message, poi.poiData.name),
            Snackbar.LENGTH_LONG)

        snackbar.addCallback(object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
            override fun onShown(transientBottomBar : Snackbar?) { }

            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                log("onDismissed $event")
                // Dismiss events 1 and 4 skip this call. Every other dismiss event calls
                // removeFromRepository once more when the snackbar goes away.
                if ((event != 1) && (event != 4)) {
                    removeFromRepository()
                }
            }
        })
        (snackbar.view as ViewGroup).let {
            // The action text colour is set by reaching into the snackbar view: its first child is
            // cast to SnackbarContentLayout, and the cast throws if the layout differs.
            val snackbarContentLayout = it.getChildAt(0) as SnackbarContentLayout
            val tv = snackbarContentLayout.actionView
            tv.setTextColor(undoMaterial)
        }
        // The undo action runs snackbarAction, which asks the view model to restore the removed
        // row.
        snackbar.setAction(R.string.favorite_item_actionSheet_return, snackbarAction())
        snackbar.show()
        currentlyShownSnackbar = snackbar
    }

    /**
     * returnRemovedPoiToScreen reports the restored position. A negative value skips scrolling,
     * while a value such as 3 scrolls the list to row 3.
     */
    private fun snackbarAction() : (View) -> Unit = { _ ->
        val pos = viewModel.returnRemovedPoiToScreen().toInt()

        if (pos >= 0) {
            binding.rvBottomSheetContent.smoothScrollToPosition(pos)
        }
    }

    /**
     * Builds the list's action sheet in the order rename, create custom POI, convert, delete.
     * Create custom POI is always offered; the other three appear only when the list allows them.
     */
    private fun showBottomSheetForPlan(favorites: BookmarkListItem) {

        val menuItems = mutableListOf<BottomSheetItem>()
        if (favorites.isRenameable()) {
            menuItems.add(BottomSheetActionItem.RENAME_PLAN)
        }
        menuItems.add(BottomSheetActionItem.CREATE_CUSTOM_POI)
        if (favorites.isConvertibleToTrip()) {
            menuItems.add(BottomSheetActionItem.CONVERT_TO_TRIP)
        }
        if (favorites.isDeletable()) {
            menuItems.add(BottomSheetActionItem.DELETE_PLAN)
        }

        ListBottomSheetDialog.show(
            supportFragmentManager,
            menuItems,
            action = { item ->

                when (item.itemId) {

                    // Rename opens NewBookmarkListActivity for this list, and its result updates
                    // the title in newBookmarkCallback.
                    R.id.bottom_sheet_rename_favorite -> NewBookmarkListActivity.show(
                        this@BookmarkPoisMapActivity,
                        favorites,
                        launcher = newBookmarkLauncher
                    )

                    // Conversion opens EditTripActivity with this list; on success
                    // newTripsCallback shows the trip-name snackbar.
                    R.id.bottom_sheet_convert_favorite_to_trip -> EditTripActivity.show(
                        this@BookmarkPoisMapActivity,
                        favorites,
                        newTripsLauncher
                    )

                    // Adding a custom POI goes to the location picker with this list's refId.
                    R.id.bottom_sheet_create_custom_poi -> {
                        PickLocationMapActivity.showFromBookmarkList(
                            activity = this@BookmarkPoisMapActivity,
                            args = PickLocationMapActivity.Args.AddToBookmarkList(favoriteId = favorites.refId)
                        )
                    }

                    // Deleting hands the list back to the caller's launcher with result code 5 and
                    // the list under PLAN_EXTRA, then closes this screen.
                    R.id.bottom_sheet_delete_favorite -> {
                        val returnIntent = Intent()
                        returnIntent.putExtra("PLAN_EXTRA", favorites)
                        setResult(5, returnIntent)
                        finish()
                    }
                }
            }
        )
    }
}

/**
 * Maps an ErrorResult to an error row only when its cause is a TripsExceptionCause. Any other
 * cause, or a null cause, gives null.
 */
fun ErrorResult.toErrorVHData(): ErrorListItem? {
    return (cause as? TripsExceptionCause)?.let { ErrorListItem(it) }
}
