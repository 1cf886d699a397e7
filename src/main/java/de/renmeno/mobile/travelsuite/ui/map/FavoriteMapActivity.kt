/*
 * Shows a map together with a bottom-sheet list of places, either for one bookmark list or for one
 * trip segment, depending on the overview type passed in the intent extras. onCreate registers the
 * view model with the lifecycle and sets the title and empty state. It then starts loading the
 * places and observes the view model's LiveData, which feeds the list adapter, the carousel
 * adapter and the tour outline. Swiping away an ordinary place removes it from the screen at once
 * but commits the removal only when its undo snackbar ends or the next swipe comes in; a custom
 * place is deleted after a confirmation dialog. The bookmark variant is started for a result, so
 * deleting the list is reported back to the caller instead of being done here.
 */
package de.renmeno.mobile.travelsuite.ui.map

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import shared.core.common.Resource
import core.base.ui.adapter.TypedViewHolderAdapter
import core.base.ui.adapter.registerHolder

import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar

import de.renmeno.tourset.R
import de.renmeno.mobile.travelsuite.R as TravelsuiteR
import de.renmeno.mobile.travelsuite.data.favorites.model.BookmarkKind
import de.renmeno.mobile.travelsuite.data.favorites.model.BookmarkModelData
import de.renmeno.mobile.travelsuite.data.tracking.BookmarkTracker
import de.renmeno.mobile.travelsuite.data.tracking.EventTrackingData
import de.renmeno.mobile.travelsuite.data.tracking.TripTracker
import de.renmeno.mobile.travelsuite.data.trips.models.TripModelData
import de.renmeno.mobile.travelsuite.data.trips.models.TripSegment
import de.renmeno.mobile.travelsuite.logic.map.FavoriteMapViewModel
import de.renmeno.mobile.travelsuite.ui.gallery.GalleryItem
import de.renmeno.mobile.travelsuite.ui.gallery.ImageMediaItem
import de.renmeno.mobile.travelsuite.ui.main.bookmarks.NewBookmarkActivity
import de.renmeno.mobile.travelsuite.ui.main.travel.newtrip.EditTripActivity
import de.renmeno.mobile.travelsuite.ui.poi.customPoi.PickLocationMapActivity
import de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails.PoiDetailsActivity
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.BasePoiListItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.CarouselPoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PoiDetailTourInfo
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.SmallPoiItem
import de.renmeno.mobile.travelsuite.ui.shared.EmptyStateHolder
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetActionItem
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetDialog
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetHandle
import de.renmeno.mobile.travelsuite.ui.shared.elements.UserLocationMode
import de.renmeno.mobile.travelsuite.util.deeplink.DeeplinkType
import de.renmeno.mobile.travelsuite.util.exceptions.ExceptionCause
import de.renmeno.mobile.travelsuite.util.exceptions.InternalException
import de.renmeno.mobile.travelsuite.util.extensions.log
import de.renmeno.mobile.travelsuite.util.extensions.makeGone
import de.renmeno.mobile.travelsuite.util.extensions.makeVisible

import extensions.extra
import core.helpers.ext.view.common.extraOrNull
import core.helpers.ext.view.common.isInside
import core.helpers.ext.view.common.logMessage
import extensions.putExtras

/**
 * Every branch that differs between bookmark lists and trips switches on overviewType, so exactly
 * one of favorites or trip is expected to be set.
 */
class FavoriteMapActivity : BasePoiListMapActivity() {

    /* ---- EXTRAS ---- */

    private val overviewType: MapOverviewType by extra("OVERVIEW_TYPE_EXTRA")
    /**
     * Chooses the empty-state icon and description and decides whether the "more" menu item is
     * visible; it is only put into the intent by the bookmark variant of show().
     */
    private val favoriteListType: BookmarkKind? by extra("FAVORITE_LIST_TYPE_EXTRA")
    /**
     * Only set in FAVORITE mode; in TRIP mode it stays null, so every use of it is a no-op there.
     */
    private val favorites: BookmarkModelData? by extraOrNull("PLAN_EXTRA")
    /**
     * Only set in TRIP mode; supplies the title fallback, the refId for new custom places and the
     * search location fallback.
     */
    private val trip: TripModelData? by extraOrNull("TRIP_EXTRA")
    private val eventTrackingData: EventTrackingData? by extraOrNull("EVENT_TRACKING_DATA_EXTRA")
    /**
     * May be null even in TRIP mode because show() accepts a null segment; then the list count is
     * 0, the empty state is shown and nothing is loaded.
     */
    override val currentTripSegment: TripSegment? by extraOrNull("TRIP_SEGMENT_EXTRA")

    /* ---- INTERNALS ---- */

    private var currentlyShownSnackbar: Snackbar? = null

    /**
     * Makes the one-time map and bottom-sheet setup in setEmptyState run at most once, however
     * often the non-empty state is applied.
     */
    private var nonEmptyViewsInitialised = false

    /**
     * Must be assigned before onCreate reaches lifecycle.addObserver, otherwise the lateinit
     * access throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: FavoriteMapViewModel

    /* ---- ADAPTERS ---- */

    private val poiAdapter = TypedViewHolderAdapter.Builder<BasePoiListItem>()
        .registerHolder { parent -> SmallPoiItemViewHolder(parent, this) }
        .registerHolder { parent -> NewCustomPoiListItemViewHolder(parent, this) }
        .registerHolder { parent -> LoadingItemViewHolder(parent) }
        .build()

    /**
     * The list adapter has three holder types (ordinary place rows, the new-custom-place row and a
     * loading row) and is filled from viewModel.displayItems.
     */
    override fun getPoiAdapter() = poiAdapter

    /**
     * Filled from viewModel.foundPois; it only holds carousel items, so swipe-to-delete never
     * touches it.
     */
    private val poiCarouselAdapter = TypedViewHolderAdapter.Builder<CarouselPoiItem>()
        .registerHolder { parent -> CarouselPoiItemViewHolder(parent, this) }
        .build()

    override fun getPoiCarouselAdapter() = poiCarouselAdapter

    /* MAP - ACTIONS */

    override fun goToCurrentLocation() {
        // The tracking event depends on the mode, while the map movement below is the same for
        // both.
        when (overviewType) {
            MapOverviewType.FAVORITE -> BookmarkTracker.trackBookmarkCurrentPosition()
            MapOverviewType.TRIP -> TripTracker.trackTripCurrentPosition()
        }
        // mapView stays null until addMapView runs in the non-empty state, so in the empty state
        // this only records the tracking event.
        mapView?.moveToUserLocation(locationManager, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The list is looked up by id here, so the view hierarchy has to exist already; it is
        // attached before any data arrives.
        setupSwipeToDelete()

        // Lets the view model react to this activity's lifecycle events.
        lifecycle.addObserver(viewModel)

        // Show map with markers
        when (overviewType) {
            // The title and the initial count come from the bookmark list itself; if the extra is
            // missing, neither the title nor the empty state is set and nothing loads.
            MapOverviewType.FAVORITE -> {
                favorites?.let {
                    setupForPoiList(it.getTitle(this), it.size)
                    viewModel.loadBookmarkedPois(it)
                }
            }
            MapOverviewType.TRIP -> {
                // The segment's location name wins over the trip title, and a missing segment
                // gives a count of 0, e.g. a trip with no segment shows its trip title and the
                // empty state.
                trip?.let { trip ->
                    val poiListTitle = currentTripSegment?.locationName ?: trip.tripTitle
                    setupForPoiList(poiListTitle, currentTripSegment?.pois?.size ?: 0)

                    currentTripSegment?.let {
                        viewModel.loadBookmarkedPois(trip, it)
                    }
                }
            }
        }
        // Observers are added after the load has started; LiveData hands the latest value to a new
        // active observer, so an early result is not lost.
        setupLiveDataObservers()
    }

    override fun onCreateOptionsMenu(createMenu: Menu?): Boolean {
        // Only bookmark lists get a menu, and its "more" entry stays visible just for CUSTOM
        // lists, so the plan bottom sheet can only be opened for those.
        if (overviewType == MapOverviewType.FAVORITE) {
            menuInflater.inflate(R.menu.favorite_details, createMenu)
            if (favoriteListType != BookmarkKind.CUSTOM) {
                createMenu?.findItem(R.id.favorite_menu_more)?.isVisible = false
            }
        }
        return super.onCreateOptionsMenu(createMenu)
    }

    /**
     * Both handled items return true to consume the event; any other id returns false.
     */
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        android.R.id.home -> {
            // Finishes with the shared-element return transition instead of a plain finish.
            supportFinishAfterTransition()
            true
        }
        R.id.favorite_menu_more -> {
            favorites?.let {
                showBottomSheetForPlan(it)
            }
            true
        }
        else -> {
            false
        }
    }

    override fun onLocationPermissionOrSettingGranted(alreadyAcceptedPermission: Boolean) {
        // The permission event is tracked only when the permission was just granted, not when it
        // already existed.
        if (!alreadyAcceptedPermission) {
            when (overviewType) {
                MapOverviewType.FAVORITE -> BookmarkTracker.trackBookmarkLocationPermission()
                MapOverviewType.TRIP -> TripTracker.trackTripLocationPermission()
            }
        }
        mapView?.showUserLocation(UserLocationMode.LIVE)
        // goToCurrentLocation also tracks a current-position event, so a grant records that event
        // as well.
        goToCurrentLocation()
    }

    /* ---- CLICK EVENTS ---- */

    override fun onPoiListClicked(data: SmallPoiItem, transitionImage: View?) {
        // The shared-image transition needs both a view to animate from and a thumbnail URL; if
        // either is missing, the plain variant in the else branch is used.
        val previewImageUrl = data.thumbnailUrl
        if (transitionImage != null && previewImageUrl != null) {
            val singleInitialGalleryItem = ImageMediaItem(previewImageUrl)
            val poiData = data.poiData
            // Create a custom gallery item (as we do not have the title, description, etc. at this point)
            val galleryItem = GalleryItem.ofSingleGalleryItem(singleInitialGalleryItem, data.poiData.id)
            // Used only to tell PoiDetailsActivity whether the tapped image lies inside the
            // bottom-sheet list.
            val container = findViewById<RecyclerView>(TravelsuiteR.id.rvBottomSheetContent)
            PoiDetailsActivity.showFromImage(
                poiData, this,
                mediaGallery = galleryItem,
                previewItem = singleInitialGalleryItem,
                transitionImage = transitionImage,
                imageInsideContainer = transitionImage.isInside(container),
                tripSegment = currentTripSegment,
                trip = trip,
                bookmarkModelData = favorites
            )
        } else {
            // No preview or gallery is passed here, so the details screen opens without an image
            // transition.
            PoiDetailsActivity.showFromImage(
                data.poiData,
                this,
                imageInsideContainer = false,
                tripSegment = currentTripSegment,
                trip = trip,
                bookmarkModelData = favorites
            )
        }
    }

    /* ---- HELPER FUNCTIONS ---- */

    private fun setupForPoiList(title: String?, nrOfElements: Int) {
        // Sets up the up navigation and title, fills the empty-state texts and actions for the
        // current mode, and then picks the empty or list layout from nrOfElements.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.title = title

        // Texts for empty state
        if (overviewType == MapOverviewType.FAVORITE) {
            // In bookmark mode, the first button opens search with no parameters and the second
            // opens the location picker for a custom place tied to this list.
            findViewById<EmptyStateHolder>(TravelsuiteR.id.emptyStateHolder).apply {
                setButton1Text(getString(R.string.favorite_empty_button_text))
                setButton2Text(getString(R.string.favorite_bottom_sheet_create_new_custom_poi))
                setOnButton1ClickListener {
                    deeplinkManager.handleDeeplink(DeeplinkType.SEARCH, mapOf())
                }
                setOnButton2ClickListener {
                    // Without a refId the second button does nothing.
                    favorites?.refId?.let { refId ->
                        PickLocationMapActivity.createFromBookmark(this@FavoriteMapActivity, refId)
                    }
                }
                setIconTint(ContextCompat.getColor(this@FavoriteMapActivity, R.color.black_10))
                setTitle(R.string.favorite_item_no_places)
                // When the list type is null, the icon and description stay unset while the title
                // and buttons are still configured.
                favoriteListType?.let { favoriteListType ->
                    when (favoriteListType) {
                        BookmarkKind.FAVORITES -> {
                            setIcon(R.drawable.ic_heart_black_secondary)
                            setDescription(R.string.favorite_list_empty_description)
                        }
                        BookmarkKind.WANT_TO_VISIT -> {
                            setIcon(R.drawable.ic_pin_sticky_black_secondary)
                            setDescription(R.string.favorite_want_to_visit_empty_description)
                        }
                        BookmarkKind.CUSTOM -> {
                            setIcon(R.drawable.ic_list_bullet_black_secondary)
                            setDescription(R.string.favorite_other_list_empty_description)
                        }
                    }
                }
            }
        } else if (overviewType == MapOverviewType.TRIP) {
            findViewById<EmptyStateHolder>(TravelsuiteR.id.emptyStateHolder).apply {
                setButton1Text(getString(R.string.favorite_empty_button_text))
                setButton2Text(getString(R.string.favorite_bottom_sheet_create_new_custom_poi))
                // A custom place in a trip needs both the trip refId and the segment id; if either
                // is missing, the button does nothing.
                setOnButton2ClickListener {
                    trip?.refId?.let { refId ->
                        currentTripSegment?.id?.let { segId ->
                            PickLocationMapActivity.createFromTrip(this@FavoriteMapActivity, refId, segId, currentTripSegment?.location)
                        }
                    }
                }
                setIconTint(ContextCompat.getColor(this@FavoriteMapActivity, R.color.black_10))
                setTitle(R.string.favorite_item_no_places)
                setIcon(R.drawable.ic_list_bullet_black_secondary)
                setDescription(R.string.favorite_other_list_empty_description)

                (currentTripSegment?.location ?: trip?.tripSegments?.firstOrNull()?.location)?.let { location ->
                    setOnButton1ClickListener {
                        deeplinkManager.handleDeeplink(DeeplinkType.SEARCH, mapOf("location" to location))
                    }
                }
            }
        }

        // Empty state
        setEmptyState(nrOfElements < 1)
    }

    /**
     * Switches between the list-with-map layout and the empty-state holder; the map, bottom-sheet
     * handle and FABs are only prepared the first time the list is shown.
     */
    private fun setEmptyState(isEmptyState: Boolean) {
        if (!isEmptyState) {
            findViewById<CoordinatorLayout>(TravelsuiteR.id.poiListCoordinator).makeVisible()
            findViewById<EmptyStateHolder>(TravelsuiteR.id.emptyStateHolder).makeGone()
            // Without this guard, each later non-empty call would add another map view and attach
            // the handle again.
            if (!nonEmptyViewsInitialised) {
                addMapView(true)
                // Initially finish map layout
                // Init bottom sheet handle
                findViewById<BottomSheetHandle>(TravelsuiteR.id.uiBottomSheetHandle).attachToBottomSheet(currentBottomSheetBehavior)
                // FAB position and visibility
                findViewById<FrameLayout>(TravelsuiteR.id.mapFabWrapper).visibility = View.VISIBLE

                nonEmptyViewsInitialised = true
            }
        } else {
            // The FABs are hidden together with the list because the empty state has no map under
            // them.
            findViewById<FrameLayout>(TravelsuiteR.id.mapFabWrapper).visibility = View.GONE
            findViewById<CoordinatorLayout>(TravelsuiteR.id.poiListCoordinator).makeGone()
            findViewById<EmptyStateHolder>(TravelsuiteR.id.emptyStateHolder).makeVisible()
        }
    }

    /**
     * All three observers are bound to this activity's lifecycle, so updates stop when it is
     * destroyed.
     */
    private fun setupLiveDataObservers() {
        viewModel.displayItems.observe(this, Observer { items ->
            poiAdapter.setItems(items)
        })

        viewModel.foundPois.observe(this, Observer { pois ->
            poiCarouselAdapter.setItems(pois)
        })

        // resource.data is passed on as it is, so a resource without data reaches drawTourOutline
        // as null.
        viewModel.tourInfo.observe(this, object : Observer<Resource<PoiDetailTourInfo>> {
            override fun onChanged(resource: Resource<PoiDetailTourInfo>) {
                drawTourOutline(resource.data)
            }
        })
    }

    /**
     * Actions are added in a fixed order: rename, create custom place, convert, delete. A list
     * that is renameable and deletable but not convertible therefore shows three entries, with
     * create always present.
     */
    private fun showBottomSheetForPlan(favorites: BookmarkModelData) {
        val actions: MutableList<BottomSheetActionItem> = mutableListOf()
        if (favorites.isRenameable) {
            actions.add(BottomSheetActionItem.RENAME_PLAN)
        }
        actions.add(BottomSheetActionItem.CREATE_CUSTOM_POI)

        if (favorites.isConvertibleToTrip) {
            actions.add(BottomSheetActionItem.CONVERT_TO_TRIP)
        }
        if (favorites.isDeletable) {
            actions.add(BottomSheetActionItem.DELETE_PLAN)
        }
        BottomSheetDialog.show(
            this.supportFragmentManager,
            actions
        ) { item ->
            when (item.itemId) {
                // The click is dispatched on the chosen item's menu id, not on the enum value that
                // was added.
                R.id.bottom_sheet_create_custom_poi -> {
                    PickLocationMapActivity.createFromBookmark(this@FavoriteMapActivity, favorites.refId)
                }
                // The list is not deleted here: it is sent back under PLAN_EXTRA with result code
                // 5 to the activity that started this one for a result, and this screen closes.
                R.id.bottom_sheet_delete_favorite -> {
                    BookmarkTracker.trackBookmarkDeleteList()
                    val intent = Intent().putExtra("PLAN_EXTRA", favorites)
                    setResult(5, intent)
                    finish()
                }
                R.id.bottom_sheet_rename_favorite -> {
                    // Renaming happens in another activity; the renamed list returns through
                    // onActivityResult under request code 8182.
                    NewBookmarkActivity.show(this, favorites)
                }
                R.id.bottom_sheet_convert_favorite_to_trip -> {
                    EditTripActivity.show(this, favorites)
                }
            }
        }
    }

    /**
     * A custom place can only be removed completely, so it has no undo snackbar. Confirming
     * deletes it and drops the row at adapterPos directly, while cancelling redraws that row so
     * the swiped item slides back.
     */
    private fun showCustomPoiDeleteWarningDialogBeforeDelete(
        poi: SmallPoiItem,
        poiName: String?,
        adapterPos: Int
    ) {
        val dialogTitle = getString(R.string.custom_poi_last_bookmark_dialog_title, poiName)
        val dialogText = getString(R.string.custom_poi_last_bookmark_delete_description)
        val confirmText = getString(R.string.custom_poi_last_bookmark_delete_confirm)
        showAlertDialog(
            dialogTitle,
            dialogText,
            confirmText,
            getString(R.string.button_cancel),
            {
                // With no custom reference, an internal error dialog is shown instead of calling
                // the view model.
                poi.customPoiReference?.let { viewModel.removeCustomPoiCompletely(it) } ?: kotlin.run {
                    InternalException(ExceptionCause.REMOVE_FROM_FAVORITE_CUSTOM).showAlertDialog(
                        this
                    )
                }

                // Immediately remove from adapter without Snackbar because the custom POI is deleted
                poiAdapter.removeAt(adapterPos)
                // Gives the confirm lambda an explicit Unit result regardless of what removeAt
                // returns.
                Unit
            },
            { poiAdapter.notifyItemChanged(adapterPos) }
        )
    }

    /**
     * The outline itself arrives later through the tourInfo observer, which draws it.
     */
    override fun showTourOutline(poiId: String) {
        viewModel.getTourDetails(poiId)
    }

    /**
     * Clearing goes through the view model, so the map is only updated through its tourInfo data.
     */
    override fun clearTourOutline() {
        viewModel.clearTourDetails()
    }

    private fun reloadData() {
        when (overviewType) {
            MapOverviewType.FAVORITE -> {
                favorites?.let {
                    viewModel.loadBookmarkedPois(it)
                }
            }
            MapOverviewType.TRIP -> {
                trip?.let { trip ->
                    currentTripSegment?.let { tripSegment ->
                        viewModel.loadBookmarkedPois(trip, tripSegment)
                    }
                }
            }
        }
    }

    private fun setupSwipeToDelete() {
        // The swipe helper is bound to the same bottom-sheet list that holds poiAdapter, so
        // adapter positions match the swiped rows.
        val touchHelper = object : PartialSwipeHelper(
            this,
            findViewById<RecyclerView>(TravelsuiteR.id.rvBottomSheetContent)
        ) {
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // This position is captured once and used for the dialog, for removal from the
                // screen and for restoring the row on cancel.
                val adapterPos = viewHolder.adapterPosition
                // Only SmallPoiItem rows are removable; swiping any other row type returns at
                // once.
                val poi = poiAdapter.getItem(adapterPos) as? SmallPoiItem ?: return
                if (poi.customPoiReference != null) {
                    showCustomPoiDeleteWarningDialogBeforeDelete(poi, poi.poiData.name, adapterPos)
                } else {
                    // A previous snackbar that is still showing has its removal committed here,
                    // before the next POI is taken off the screen, and is then dismissed.
                    currentlyShownSnackbar?.takeIf { it.isShownOrQueued }?.let {
                        // By the time this snackbar's onDismissed runs, currentlyShownSnackbar
                        // already points at the new one, so the identity check there keeps this
                        // dismissal from committing a second time.
                        removeFromRepository()
                        it.dismiss()
                    }
                    // The place leaves the screen before its removal is committed, so the
                    // snackbar's undo can put it back through the view model.
                    viewModel.removePoiFromScreen(adapterPos)
                    showPoiDeleteSnackbar(poi)
                }
            }
        }
        ItemTouchHelper(touchHelper)
            .attachToRecyclerView(findViewById(TravelsuiteR.id.rvBottomSheetContent))
    }

    private fun removeFromRepository(onFinish: (() -> Unit)? = null) {
        // Commits the pending removal held by the view model; onFinish runs after success or
        // failure alike.
        val removeFromRepositoryLiveData = viewModel.addOrRemovePoiBookmarkFromList()

        val onSuccessFunction: (Resource<Unit>) -> Unit = { onFinish?.invoke() }
        val onErrorFunction: (Throwable) -> Unit = { it: Throwable ->
            onFinish?.invoke()

            if (it !is Resources.NotFoundException) {
                // The alert's cause depends only on the mode: bookmark lists use ADD_TO_FAVORITE
                // and trips use ADD_TO_TRIP.
                val exceptionCause = if (overviewType == MapOverviewType.FAVORITE)
                    ExceptionCause.ADD_TO_FAVORITE
                else
                    ExceptionCause.ADD_TO_TRIP

                InternalException(
                    exceptionCause
                ).showAlertDialog(this)
                it.log()
            }
        }

        removeFromRepositoryLiveData.subscribe(onSuccessFunction, onErrorFunction)
    }

    private fun showPoiDeleteSnackbar(poi: SmallPoiItem) {
        val snackbarTextColor = ContextCompat.getColor(this, R.color.adac_yellow)

        // Kept in a field so the next swipe and the dismissal callback can tell whether this
        // snackbar is still the current one.
        currentlyShownSnackbar = Snackbar.make(
            findViewById<EmptyStateHolder>(TravelsuiteR.id.emptyStateHolder),
            getString(
                R.string.favorite_item_actionSheet_deleted_message,
                poi.poiData.name
            ),
            Snackbar.LENGTH_LONG
        ).apply {
            addCallback(object: BaseTransientBottomBar.BaseCallback<Snackbar>() {
                override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                    logMessage("onDismissed $event")
                    // A timeout or a swipe-away commits the removal, unless a newer snackbar has
                    // taken over. The undo action and being replaced by a newer snackbar skip it.
                    when (event) {
                        DISMISS_EVENT_ACTION -> {
                            // Do nothing because the action called viewModel.returnRemovedPoiToScreen()
                        }
                        DISMISS_EVENT_CONSECUTIVE -> {
                            // Replaced by another snackbar
                        }
                        else -> {
                            // Remove the POI from the list for good
                            if (transientBottomBar === currentlyShownSnackbar) {
                                // Only the current snackbar commits, so a timeout of an older one
                                // that was already handled does not remove a second time.
                                removeFromRepository()
                            }
                        }
                    }
                }
            })
            setActionTextColor(snackbarTextColor)
            // Tapping the undo action dismisses with DISMISS_EVENT_ACTION, which the callback
            // above skips, so nothing is committed.
            setAction(R.string.favorite_item_actionSheet_return, snackbarAction)
            show()
        }
    }

    /**
     * Restores the last removed place and scrolls to the index returned by the view model; null or
     * a negative index skips the scroll, and e.g. 3 scrolls smoothly to row 3.
     */
    private val snackbarAction = { _: View ->
        viewModel.returnRemovedPoiToScreen()?.let {
            if(it >= 0) { findViewById<RecyclerView>(TravelsuiteR.id.rvBottomSheetContent)?.smoothScrollToPosition(it) }
        }
        Unit
    }

    /**
     * Selects every mode-dependent branch: the title source, tracking events, menu, empty state
     * and loading.
     */
    enum class MapOverviewType {
        FAVORITE, TRIP
    }

    companion object {
        /**
         * Show the list for a given [BookmarkModelData] plan.
         *
         * @param activity the starting activity
         * @param favorites the selected [BookmarkModelData] plan
         */
        fun show(activity: Activity?, favorites: BookmarkModelData, listType : BookmarkKind, eventTrackingData: EventTrackingData) {
            // With no activity, nothing is started.
            activity ?: return

            val intent = Intent(activity, FavoriteMapActivity::class.java)
            intent.putExtras(
                    "OVERVIEW_TYPE_EXTRA" to MapOverviewType.FAVORITE,
                    "FAVORITE_LIST_TYPE_EXTRA" to listType,
                    "PLAN_EXTRA" to favorites,
                    "EVENT_TRACKING_DATA_EXTRA" to eventTrackingData)
            // Started for a result so that the result code 5 sent on list deletion reaches the
            // caller.
            activity.startActivityForResult(intent, 34217)
        }

        /**
         * Show the list for a given [TripModelData]
         *
         * @param activity the starting activity
         * @param trip the selected [TripModelData]
         */
        fun show(activity: Activity?, trip: TripModelData, tripSegment: TripSegment?, eventTrackingData: EventTrackingData) {
            // With no activity, nothing is started.
            activity ?: return

            val intent = Intent(activity, FavoriteMapActivity::class.java)
            intent.putExtras(
                    "OVERVIEW_TYPE_EXTRA" to MapOverviewType.TRIP,
                    "TRIP_EXTRA" to trip,
                    "TRIP_SEGMENT_EXTRA" to tripSegment,
                    "EVENT_TRACKING_DATA_EXTRA" to eventTrackingData)

            // Trips are started without a result because trip mode never sets one.
            activity.startActivity(intent)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            // Request code 8182 with RESULT_OK carries the renamed bookmark; its title is copied
            // into the stored list and shown in the action bar.
            requestCode == 8182 && resultCode == Activity.RESULT_OK -> {
                this@FavoriteMapActivity.hideKeyboard()
                // Favorite was renamed, update title
                favorites?.let { favorites ->
                    favorites.title = (data?.extras?.getSerializable("EXTRA_EXISTING_BOOKMARK") as BookmarkModelData).getTitle(this)
                }
                // Read from the stored list, so the action bar shows the title that was just
                // copied into it.
                supportActionBar?.title = favorites?.getTitle(this)
            }
            // confirm that the list was converted to a trip
            requestCode == 34953 && resultCode == Activity.RESULT_OK -> {
                // After a conversion to a trip, a snackbar anchored to the FAB wrapper confirms
                // it, showing the trip name from TRIP_NAME_EXTRA.
                val successText =
                    getString(
                        R.string.favorite_item_actionSheet_converted_to_trip_message,
                        data?.extras?.getString("TRIP_NAME_EXTRA")
                    )

                Snackbar.make(findViewById<FrameLayout>(TravelsuiteR.id.mapFabWrapper), successText, Snackbar.LENGTH_LONG).show()
            }
            else -> {
                // Other request codes, and the two above when not RESULT_OK, go to the base class.
                super.onActivityResult(requestCode, resultCode, data)
            }
        }

    }

}
