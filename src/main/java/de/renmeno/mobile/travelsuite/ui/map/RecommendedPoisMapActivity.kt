/*
 * Shows recommended points of interest for one trip segment on a map, with a bottom-sheet list and
 * a carousel. It is started through the companion show method, which fills the three intent extras
 * that the delegated properties read back. onCreate prepares the toolbar, map and sheet,
 * subscribes to the view model's live data, then hands the POIs to the view model. The view
 * model's emissions drive what appears: displayItems fills the list, foundPois places markers and
 * fills the carousel, and tourInfo draws the outline requested through showTourOutline. Taps in
 * the list or carousel open PoiDetailsActivity.
 */
package de.renmeno.mobile.travelsuite.ui.map

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import core.base.ui.adapter.TypedViewHolderAdapter
import core.base.ui.adapter.TypedViewHolderFactory
import common.android.util.extensions.core.parcelableExtra
import extensions.putExtras
import common.android.util.extensions.core.serializableExtra
import common.android.util.extensions.core.transitionPairs
import de.renmeno.coreui.AdacButton
import de.renmeno.mobile.travelsuite.R
import de.renmeno.mobile.travelsuite.data.tracking.EventTrackingData
import de.renmeno.mobile.travelsuite.data.tracking.TripTracker
import de.renmeno.mobile.travelsuite.data.trips.models.TripSegment
import de.renmeno.mobile.travelsuite.logic.map.RecommendedPoisMapViewModel
import de.renmeno.mobile.travelsuite.ui.gallery.GalleryItem
import de.renmeno.mobile.travelsuite.ui.gallery.ImageMediaItem
import de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails.PoiDetailsActivity
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.PoiCarouselListItemVH
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.PoiSmallListItemVH
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.BasePoiListItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.CarouselPoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.SmallPoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.StartingLocation
import de.renmeno.mobile.travelsuite.ui.shared.EmptyStateHolder
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetHandle
import de.renmeno.mobile.travelsuite.ui.shared.elements.LoadingItem
import de.renmeno.mobile.travelsuite.ui.shared.elements.LoadingVH
import de.renmeno.mobile.travelsuite.ui.trips.elements.TripRecommendedPoisItem
import de.renmeno.mobile.travelsuite.util.extensions.makeGone
import de.renmeno.mobile.travelsuite.util.extensions.makeVisible

class RecommendedPoisMapActivity : BasePoiListMapActivity() {

    /**
     * Must be assigned before onCreate runs, because onCreate reads it at once; reading it
     * unassigned throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: RecommendedPoisMapViewModel

    /**
     * Backed by the intent extra of this key, so the key has to match the one written in show.
     */
    var recommendedPoisItem by serializableExtra<TripRecommendedPoisItem>("RECOMMENDED_POIS_TYPE_EXTRA")

    /**
     * Also read by the observers with !! when it has no bbox, so a missing extra makes them throw.
     */
    override var currentTripSegment by serializableExtra<TripSegment>("TRIP_SEGMENT_DATA_EXTRA")
    var eventTrackingData by parcelableExtra<EventTrackingData>("EVENT_TRACKING_DATA_EXTRA")

    /**
     * Picks a view holder by item class. Small rows send taps to onPoiListClicked.
     * eventTrackingData is read each time a row holder is built, not when the adapter is created.
     */
    override val poiAdapter =
        TypedViewHolderAdapter.Builder<BasePoiListItem>().apply {
            addFactory(object : TypedViewHolderFactory<SmallPoiItem>(SmallPoiItem::class.java) {
                override fun build(parent: ViewGroup) = PoiSmallListItemVH(
                    parent,
                    eventTrackingData,
                    this@RecommendedPoisMapActivity::onPoiListClicked,
                    dataInitialisationProcessor = dataInitialisationProcessor
                )
            })
            addFactory(object : TypedViewHolderFactory<LoadingItem>(LoadingItem::class.java) {
                override fun build(parent: ViewGroup) = LoadingVH(parent)
            })
        }.build()

    /**
     * Carousel cards always report Bookmark tracking data and open the details screen without a
     * shared-element transition.
     */
    override val poiCarouselAdapter =
        TypedViewHolderAdapter.Builder<CarouselPoiItem>().apply {
            addFactory(object : TypedViewHolderFactory<CarouselPoiItem>(CarouselPoiItem::class.java) {
                override fun build(parent: ViewGroup) = PoiCarouselListItemVH(
                    parent,
                    EventTrackingData.Bookmark,
                    { item, _ ->
                        PoiDetailsActivity.showFromImage(
                            item.poiData,
                            this@RecommendedPoisMapActivity,
                            transitionPairs = false,
                            currentTripSegment = currentTripSegment
                        )
                    }
                )
            })
        }.build()

    override fun clearTourOutline() {
        viewModel.clearTourDetails()
    }

    /**
     * The tracking event is sent even when mapView is null and the camera cannot move.
     */
    override fun goToCurrentLocation() {
        TripTracker.trackTripCurrentPosition()
        mapView?.moveToUserLocation(locationManager, true)
    }

    /**
     * The permission event is tracked only when the grant is new; the map centres on the user
     * either way.
     */
    override fun onLocationPermissionOrSettingGranted(alreadyAcceptedPermission: Boolean) {
        if (!alreadyAcceptedPermission) {
            TripTracker.trackTripLocationPermission()
        }
        goToCurrentLocation()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // the view model observes the lifecycle of this activity
        lifecycle.addObserver(viewModel)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        supportActionBar?.title = getString(de.renmeno.tourset.R.string.pois_list_recommended)

        // The list container is shown and the empty state hidden before any data arrives.
        findViewById<CoordinatorLayout>(R.id.poiListCoordinator).makeVisible()
        findViewById<EmptyStateHolder>(R.id.emptyStateHolder).makeGone()

        addMapView(false)

        // The drag handle needs the sheet behaviour, which is expected to be available once
        // super.onCreate and addMapView have run.
        findViewById<BottomSheetHandle>(R.id.uiBottomSheetHandle).attachToBottomSheet(currentBottomSheetBehavior)

        // The observers are registered before the POIs are passed to the view model below.
        setupLiveDataObservers()

        val uiMapFabWrapper: FrameLayout = findViewById(R.id.mapFabWrapper)
        uiMapFabWrapper.visibility = View.VISIBLE

        // With a bounding box, the POIs are passed unchanged with false as the second argument and
        // the camera frames the box. Otherwise every POI is copied with a computed starting
        // location, and the observers later centre on the segment location.
        if (currentTripSegment?.bbox != null) {
            viewModel.setRecommendedPois(recommendedPoisItem.pois, false)
            currentTripSegment?.bbox?.let { bbox ->
                mapView?.moveToBbox(bbox)
            }
        } else {
            // without a bounding box every poi gets the preferred starting location
            val poiLocationType = StartingLocation.determinePreferredStartingLocationType(
                currentTripSegment?.location?.toLatLon(),
                locationManager.lastKnownLocation,
            )

            // One StartingLocation instance is shared by every copied item.
            val preferredStartingLocation = StartingLocation(
                locationType = poiLocationType,
                lastKnownLocation = locationManager.lastKnownLocation,
                tripDestLocation = currentTripSegment?.location?.toLatLon(),
                tripTitle = currentTripSegment?.locationName,
            )

            viewModel.setRecommendedPois(recommendedPoisItem.pois.map { poiItem ->
                poiItem.copy(startingLocation = preferredStartingLocation)
            })
        }

        TripTracker.trackTripDetailAdacRecommendedPois()
    }

    /**
     * Only the toolbar home button is handled, finishing with the exit transition; other items
     * return false without calling super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                supportFinishAfterTransition()
                true
            }
            else -> false
        }
    }

    /**
     * A shared-element opening needs both a thumbnail URL and a transition view. Without either,
     * the fallback at the end opens the screen without a transition.
     */
    override fun onPoiListClicked(data: SmallPoiItem, transitionImage: View?) {
        data.thumbnailUrl?.let { url ->
            if (transitionImage != null) {
                val mediaItem = ImageMediaItem(url)
                // Wraps the thumbnail as a one-item gallery tied to the POI id, so the details
                // screen can animate from it.
                val galleryItem = GalleryItem.ofSingleGalleryItem(mediaItem, data.poiData.id)
                val rvBottomSheet = findViewById<RecyclerView>(R.id.rvBottomSheetContent)
                PoiDetailsActivity.showFromImage(
                    data.poiData,
                    this,
                    galleryItem = galleryItem,
                    galleryMediaItem = mediaItem,
                    imageView = transitionImage,
                    currentTripSegment = currentTripSegment,
                    transitionPairs = transitionPairs(transitionImage, rvBottomSheet),
                )
                // Returns early so the transition-less fallback below does not open a second
                // details screen.
                return
            }
        }
        PoiDetailsActivity.showFromImage(
            data.poiData,
            this,
            transitionPairs = false,
            currentTripSegment = currentTripSegment
        )
    }

    override fun showTourOutline(poiId: String) {
        viewModel.getTourDetails(poiId)
    }

    fun setupLiveDataObservers() {
        viewModel.displayItems.observe(this) { poiListState ->
            if (!poiListState.failed) {
                hideErrorSheet()
                // A non-failed state is assumed to carry data; a null here throws.
                val poiItems = poiListState.data!!
                // Computed before update so the empty adapter is still seen. For example, with an
                // empty adapter and 5 items arriving, the result is true; the next emission finds
                // 5 items and gives false. An empty list never reaches update, so the old rows
                // stay.
                val isFirstLoad = poiItems.isNotEmpty() && poiAdapter.items.isNullOrEmpty()
                if (poiItems.isNotEmpty()) {
                    // Small items count as the same row when their POI ids match, and other items
                    // when they are equal. Contents count as unchanged only for the identical
                    // instance, so every new object is rebound.
                    poiAdapter.update(poiItems, { a, b -> if(a is SmallPoiItem && b is SmallPoiItem) { a.poiData.id== b.poiData.id} else { a == b } }, { a, b -> a === b})
                }

                if (isFirstLoad) {

                    // The peek height is set only once, on the first load. The insets and the
                    // fallback camera move then run inside its callback.
                    setBottomSheetPeekHeight {
                        setMapInsets()
                        if (currentTripSegment?.bbox == null) {
                            moveToPoiLocations(currentTripSegment!!.location.toLatLon())
                        }
                    }
                }
            } else {
                // An error sheet appears only when the exception carries actionable view data;
                // otherwise the failure is silent.
                poiListState.exception?.actionableViewData?.let {
                    showError(it) {
                        hideErrorSheet()
                        // Retry passes the original list with the default second argument, without
                        // the starting-location copies or the false flag used in onCreate.
                        viewModel.setRecommendedPois(recommendedPoisItem.pois)
                    }
                }
            }
        }

        // A full refresh redraws markers with a camera move, refills the carousel and restores the
        // last selection, then hides and resets the search-here button. A content-only change just
        // refreshes the carousel cards.
        viewModel.foundPois.observe(this) { foundPois ->
            if (!foundPois.onlyContentChanged) {
                mapView?.addPoiMarkers(
                    pois = foundPois.pois.map { it.poiData },
                    withMoveTo = true
                ) {
                    setMapInsets()
                    if (currentTripSegment?.bbox == null) {
                        moveToPoiLocations(currentTripSegment!!.location.toLatLon())
                    }
                }

                updateCarouselItems(foundPois.pois) {
                    lastSelectedPoiInCarousel?.let { selectCarouselPoi(it) }
                }

                findViewById<AdacButton>(R.id.uiSearchHereButton)?.makeGone()
                findViewById<AdacButton>(R.id.uiSearchHereButton)?.setState(0)
            } else {
                updateCarouselItems(foundPois.pois)
            }
        }

        // Draws the outline for the POI id last sent to getTourDetails through showTourOutline.
        viewModel.tourInfo.observe(this) {
            drawTourOutline(it.data)
        }
    }

    companion object {

        /**
         * Does nothing when activity is null. The extra keys must match the property delegates
         * above.
         */
        fun show(
            activity: Activity?,
            recommendedPoisItem: TripRecommendedPoisItem,
            tripSegment: TripSegment,
            eventTrackingData: EventTrackingData
        ) {
            if (activity == null) {
                return
            }
            val extras = arrayOf(
                "RECOMMENDED_POIS_TYPE_EXTRA" to recommendedPoisItem,
                "TRIP_SEGMENT_DATA_EXTRA" to tripSegment,
                "EVENT_TRACKING_DATA_EXTRA" to eventTrackingData
            )
            val intent = Intent(activity, RecommendedPoisMapActivity::class.java)
            intent.putExtras(*extras)
            activity.startActivity(intent)
        }
    }
}
