/*
 * Shows a trip's points of interest and its offline areas on a map, as a preview before the
 * offline download. The companion `show` puts the trip id and trip data into the intent.
 * `onCreate` sets up the toolbar and then calls `configureMap`, which sends markers to the map
 * plugin and registers a map callback. When the map is ready, the callback sets the insets, moves
 * the camera to one box covering every offline area, and links the button to the download screen.
 * On each camera change it redraws the selection rectangles at the boxes' current screen
 * positions.
 */
package de.renmeno.mobile.travelsuite.ui.trip.offline

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import dagger.hilt.android.AndroidEntryPoint
import de.renmeno.mobile.travelsuite.R
import de.renmeno.mobile.travelsuite.data.trips.local.OfflineMapManager
import de.renmeno.mobile.travelsuite.data.trips.models.TripModelData
import de.renmeno.mobile.travelsuite.ui.mapPlugin.MapPluginViewModel
import de.renmeno.mobile.travelsuite.ui.mapPlugin.MapUiPlugin
import de.renmeno.mobile.travelsuite.ui.mapPlugin.MapViewCallback
import de.renmeno.mobile.travelsuite.ui.mapPlugin.mapMove.MapMoveBehavior
import de.renmeno.mobile.travelsuite.util.locationAndArea.boundingBox.toSingleBBox
import de.renmeno.mobile.travelsuite.databinding.ActivityTripOfflineMapPreviewBinding
import extensions.extra
import extensions.putPairsExtra
import javax.inject.Inject
import app.maps.MapModel
import app.plugin.Plugin

@AndroidEntryPoint
class TripOfflineMapPreviewActivity :
    TripOfflineMapPreviewBaseActivity({ ActivityTripOfflineMapPreviewBinding.inflate(it) }) {

    @Inject
    lateinit var offlineMapManager: OfflineMapManager
    // Read from the intent extras under the same keys that `show` writes.
    private var tripId: String? by extra("TRIP_ID_EXTRA", null)
    private var trip: TripModelData by extra("TRIP_EXTRA", null)

    private val mapPluginViewModel by viewModels<MapPluginViewModel>()

    // The providers are lambdas, so the activity, `binding.mapView` and the view model are only
    // read when the plugin invokes them.
    private val mapUiPlugin by lazy {
        MapUiPlugin(
            { this },
            { binding.mapView },
            { mapPluginViewModel }
        )
    }

    // This initializer reads `mapUiPlugin`, so the lazy plugin is created while the activity is
    // constructed.
    override val plugins: Array<Plugin> = arrayOf(mapUiPlugin)

    private fun configureMap() {
        // A segment whose `pois` is null adds no entries instead of failing.
        val pois = trip.tripSegments.flatMap { segment ->
            segment.pois?.map {
                it.toPoiItemData()
            } ?: listOf()
        }

        mapUiPlugin.updateMarkers(pois.map {
            it.toMapMarkerData()
        })

        // Captured once, so both callbacks below use the same list of boxes.
        val offlineBoundingBoxes = trip.offlineBoundingBoxes
        mapUiPlugin.addMapCallback(object : MapViewCallback {
            override fun onMapReady() {
                // All four sides get this inset; the bottom one also adds the overlap. For
                // example, with an inset of 16, `mapView.bottom` 2000 and `button.top` 1850, the
                // bottom inset is 166.
                val inset = resources.getDimensionPixelSize(R.dimen.map_view_default_inset)
                // the third inset keeps the map content clear of the continue button
                mapUiPlugin.setMapInsetsPx(
                    inset,
                    inset,
                    inset + binding.mapView.bottom - binding.button.top,
                    inset
                )
                // All offline boxes are merged into a single box, so the camera frames every area
                // at once.
                mapUiPlugin.requestMapMove(MapMoveBehavior.MoveToBoundingBox(offlineBoundingBoxes.toSingleBBox()))
                // This click listener is only attached after the map has reported ready.
                binding.button.setOnClickListener {
                    TripOfflineDownloadActivity.show(hostingActivity, trip)
                    // Closing this screen means going back from the download screen does not
                    // return to the preview.
                    finish()
                }
            }

            override fun onCameraDidChanged(mapModel: MapModel, movedToCurrentLocation: Boolean) {
                // Screen rectangles depend on the current camera, so they are converted again on
                // every camera change.
                binding.selectionView.addSelectionRect(*offlineBoundingBoxes.map {
                    binding.mapView.getRectOfBoundingBox(it)
                }.toTypedArray())
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        configureMap()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow behaves like the back button.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * The keys must match the ones read by the `extra` delegates above.
         */
        fun show(activity: FragmentActivity, tripId: String?, tripData: TripModelData) {
            activity.startActivity(
                Intent(
                    activity,
                    TripOfflineMapPreviewActivity::class.java
                ).apply { putPairsExtra("TRIP_ID_EXTRA" to tripId, "TRIP_EXTRA" to tripData) }
            )
        }
    }
}
