/*
 * Shows one point of interest on a map beside an info card with a bookmark toggle, a route button
 * and a menu for reporting wrong content. Callers start it through the companion show, which packs
 * the POI and optional tour info into intent extras that the delegated properties read back.
 * onCreate subscribes to bookmark status, then sets up the toolbar, map and card. Map work goes
 * through MapUiPlugin and bookmark results through BookmarkResultPlugin, both handed to the base
 * class via plugins. Every bookmark change mutates poiInfo and redraws the card and the single
 * selected marker, plus the tour path if present.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.poiMap

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import dagger.hilt.android.AndroidEntryPoint
import de.renmeno.mobile.travelsuite.data.bookmark.BookmarkManager
import de.renmeno.mobile.travelsuite.databinding.ActivityPoiMapBinding
import de.renmeno.mobile.travelsuite.ui.bookmarkPlugin.BookmarkResultPlugin
import de.renmeno.mobile.travelsuite.ui.bookmarkPlugin.ManageBookmarkViewModel
import de.renmeno.mobile.travelsuite.ui.mainMap.openMap
import de.renmeno.mobile.travelsuite.ui.mapPlugin.MapPluginViewModel
import de.renmeno.mobile.travelsuite.ui.mapPlugin.MapUiPlugin
import de.renmeno.mobile.travelsuite.ui.mapPlugin.MapViewCallback
import de.renmeno.mobile.travelsuite.ui.mapPlugin.mapMove.MapMoveBehavior
import de.renmeno.mobile.travelsuite.ui.mapPlugin.mapMove.UserLocationMode
import de.renmeno.mobile.travelsuite.ui.poi.details.model.defaultPoi.PoiDetailTourInfo
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.BasePoiItem
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetActionItem
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetItem
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.ListBottomSheetDialog
import de.renmeno.mobile.travelsuite.util.androidPlatform.intent.IntentActionPresets
import extensions.extra
import app.security.bindFlowable
import app.security.bindSingle
import extensions.putPairsExtra
import javax.inject.Inject
import location.LocationPermissionHelper
import location.LocationPriority
import app.plugin.Plugin
import app.resources3.MenuIds
import app.resources3.StringIds
import app.resources3.ViewIds

@AndroidEntryPoint
class PoiMapActivity : PoiMapBaseActivity<ActivityPoiMapBinding>(ActivityPoiMapBinding::inflate) {

    @Inject
    lateinit var bookmarkManager: BookmarkManager

    @Inject
    lateinit var locationPermissionManager: LocationPermissionHelper

    private val viewModel: PoiMapActivityViewModel by viewModels()

    val bookmarkViewModel: ManageBookmarkViewModel by viewModels()

    /**
     * Created on first access; the lambdas defer reading the activity and view model until the
     * plugin calls them.
     */
    private val bookmarkResultPlugin: BookmarkResultPlugin by lazy {
        BookmarkResultPlugin(
            { this },
            { this },
            { bookmarkViewModel },
        )
    }

    val mapPluginViewModel: MapPluginViewModel by viewModels()

    private val mapUiPlugin: MapUiPlugin by lazy {
        // Reading binding.mapView through a lambda means the binding is only touched when the
        // plugin asks for the view, not when the plugin is constructed.
        MapUiPlugin({ this }, { binding.mapView }, { mapPluginViewModel })
    }

    /**
     * The key must match the one used in show, or the extra will not be found.
     */
    private val poiInfo: BasePoiItem by extra("POI_INFO_EXTRA", null)
    private val tourInfo: PoiDetailTourInfo? by extra("TOUR_INFO_EXTRA", null)

    /**
     * A new array is built on each access, and reading it forces creation of both lazy plugins.
     */
    override val plugins: Array<Plugin>
        get() = arrayOf(bookmarkResultPlugin, mapUiPlugin)

    companion object {
        fun show(poiInfo: BasePoiItem, tourInfo: PoiDetailTourInfo?, activity: FragmentActivity?) {
            // A null activity means nothing is started and the call returns silently.
            if (activity == null) {
                return
            }
            val intent = Intent(activity, PoiMapActivity::class.java)
            putPairsExtra(intent, "POI_INFO_EXTRA" to poiInfo, "TOUR_INFO_EXTRA" to tourInfo)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        listenOnBookmarkStatus()

        setupToolbar(poiInfo.name)
        setupMapView(poiInfo)

        binding.elementCardInfo.poiInfoView.apply {
            setToggleBookmarkListener(bookmarkViewModel::bookmarkToTripSegment)
            setAllData(poiInfo)
        }
        binding.elementCardInfo.routeButton.setOnClickListener { openMap() }
    }

    private fun listenOnBookmarkStatus() {
        // Each emission writes the flag into poiInfo, so the card and the marker reflect the same
        // state; markers are replaced by a one-element list with the POI selected, and the tour
        // path is converted the same way as in setupMapView.
        bindFlowable(bookmarkManager.getPoiBookmarkStatus(poiInfo.id, poiInfo.poiType), onNext = { isBookmarked ->
            poiInfo.isBookmarked = isBookmarked
            binding.elementCardInfo.poiInfoView.setBookmark(poiInfo)
            mapUiPlugin.updateMarkers(listOf(poiInfo.toMapMarkerData(selected = true)),
                tourPath = tourInfo?.path?.let { path -> path.map { it.toLatLng() } }
            )
        })
    }

    private fun setupMapView(poiInfo: BasePoiItem) {
        // The card height is only known once it has been laid out
        binding.elementCardInfo.root.post {
            // The right inset is half the card height, so a card 300 px tall gives a 150 px inset.
            mapUiPlugin.setMapInsetsPx(right = binding.elementCardInfo.root.height / 2)
        }

        mapUiPlugin.updateMarkers(listOf(poiInfo.toMapMarkerData(selected = true)), tourPath = tourInfo?.path?.let { path -> path.map { it.toLatLng() } })
        // A non-null path, even an empty one, takes the MoveToPath branch; only a missing tour or
        // path centres the camera on the POI itself.
        val tourPath = tourInfo?.path?.map { it.toLatLng() }
        if (tourPath != null) {
            mapUiPlugin.requestMapMove(MapMoveBehavior.MoveToPath(pathPoints = tourPath))
        } else {
            mapUiPlugin.requestMapMove(MapMoveBehavior.MoveToLocation(poiInfo.location.toLatLng()))
        }
        mapUiPlugin.mapView().setMapFabButton(binding.mapFab)
        mapUiPlugin.mapView().showUserLocation(UserLocationMode.LIVE)
        mapUiPlugin.addMapCallback(object : MapViewCallback {
            override fun onCurrentLocationClick() {
                // With permission already held the camera moves at once; otherwise runIfGranted
                // switches live user location display back on before moving.
                if (locationPermissionManager.hasLocationAccess()) {
                    moveToUpdatedUserLocation()
                } else {
                    locationPermissionManager.runIfGranted {
                        binding.mapView.showUserLocation(UserLocationMode.LIVE)
                        moveToUpdatedUserLocation()
                    }
                }
            }
        })
    }

    private fun moveToUpdatedUserLocation() {
        // A single precise fix is requested; only success moves the camera, flagged as the user's
        // location, and a failure leaves the map where it is.
        bindSingle(locationManager.requestLocation(LocationPriority.Precise),
            onSuccess = {
                mapUiPlugin.requestMapMove(MapMoveBehavior.MoveToLocation(it, isUserLocation = true))
            })
    }

    private fun setupToolbar(title: String) {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setTitle(title)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.show()
    }

    //<editor-fold desc="Map">
    private fun openMap() {
        // Hands the POI position, as lon/lat, and its name to the openMap extension for route
        // display.
        Intent().openMap(this, poiInfo.location.toLonLat(), poiInfo.name)
    }
    //</editor-fold desc="Map">

    //<editor-fold desc="BottomSheet">
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            ViewIds.menu_more -> {
                // The sheet offers just one action, reporting a content error, and routes the
                // choice to onBottomSheetItemSelected.
                ListBottomSheetDialog.show(
                    supportFragmentManager,
                    mutableListOf(BottomSheetActionItem.REPORT_CONTENT_ERROR),
                ) { onBottomSheetItemSelected(it) }
                true
            }
            android.R.id.home -> {
                // The up arrow finishes the activity, running any shared-element return
                // transition.
                supportFinishAfterTransition()
                true
            }
            else -> false
        }
    }

    private fun onBottomSheetItemSelected(item: BottomSheetItem) {
        when (item.itemId) {
            // The subject template is filled with the POI name and id, in that order; other item
            // ids are ignored.
            ViewIds.bottom_sheet_report_error ->
                IntentActionPresets.actionOpenEmail(
                    context = this,
                    email = getString(StringIds.poi_rating_report_email_recipient),
                    subject = getString(StringIds.poiDetail_reportWrongInformation_email_subject)
                        .format(poiInfo.name, poiInfo.id),
                )
        }
    }

    override fun onCreateOptionsMenu(createMenu: Menu): Boolean {
        // Inflates the menu holding the more item, whose selection is handled in
        // onOptionsItemSelected.
        menuInflater.inflate(MenuIds.menu_more_only, createMenu)
        return super.onCreateOptionsMenu(createMenu)
    }

    //</editor-fold desc="BottomSheet">
}
