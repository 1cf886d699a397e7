/*
 * Shows a trip's points of interest and offline bounding boxes on a non-interactive map, then
 * passes the trip on to the download screen. `show` puts the trip id and trip into the intent
 * extras, which the delegated properties read back. `onCreate` sets up the toolbar and then calls
 * `configureMap`. That method adds the markers and registers a map callback. When the map is
 * ready, the callback sets insets, fits the camera to the merged boxes and wires the continue
 * button; after every camera change it redraws one selection rectangle per box.
 */
package de.renmeno.mobile.travelsuite.ui.trips.offline

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import androidx.fragment.app.FragmentActivity

import common.core.map.camera.MapModel

import de.renmeno.mobile.travelsuite.data.trips.models.TripModelData
import de.renmeno.mobile.travelsuite.logic.map.OfflineMapManager
import de.renmeno.mobile.travelsuite.ui.base.BaseInjectableActivity
import de.renmeno.mobile.travelsuite.ui.shared.elements.AdacMapView
import de.renmeno.mobile.travelsuite.util.extensions.toSingleBBox
import de.renmeno.tourset.R

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_trip_offline_map_preview.*

import toolkit.android.extensions.ui.util.dimenToPx
import toolkit.android.extensions.ui.util.extraDelegate
import toolkit.android.extensions.ui.util.pxOffset
import extensions.putExtras

class TripOfflineMapPreviewActivity : BaseInjectableActivity(R.layout.activity_trip_offline_map_preview) {

    @Inject
    lateinit var offlineMapManager: OfflineMapManager

    /**
     * The extra keys here must match the ones written in `show`, because these properties read the
     * values that `show` puts into the intent.
     */
    val tripId: String by extraDelegate("TRIP_ID_EXTRA")
    val trip: TripModelData by extraDelegate("TRIP_EXTRA")

    companion object {
        fun show(
            activity: FragmentActivity,
            tripId: String,
            tripData: TripModelData
        ) {
            val intent = Intent(activity, TripOfflineMapPreviewActivity::class.java)
            intent.putExtras(
                "TRIP_ID_EXTRA" to tripId,
                "TRIP_EXTRA" to tripData
            )
            activity.startActivity(intent)
        }

    }

    fun configureMap() {
        mapView.setInteractive(false)
        // Segments whose `pois` is null add nothing, so segments holding 2, null and 3 POIs give 5
        // markers.
        val poiList = trip.tripSegments.flatMap { it.pois?.map { poi -> poi.toPoiItemData() } ?: emptyList() }
        mapView?.addPoiMarkers(poiList, true)

        val tripsSegmentBoundingBoxes = trip.offlineBoundingBoxes
        mapView?.setup(this, object : AdacMapView.MapViewCallback {
            override fun onMapReady() {
                // Each side's inset starts from the same default dimension, converted to pixels
                // with `dimenToPx`.
                mapView.setInsetStart(resources.getDimension(R.dimen.map_view_default_inset).dimenToPx().toInt())
                mapView.setInsetEnd(resources.getDimension(R.dimen.map_view_default_inset).dimenToPx().toInt())
                // Bottom inset also covers the area under the continue button
                mapView.setInsetBottom(resources.getDimension(R.dimen.map_view_default_inset)
                    .dimenToPx().toInt() + (mapView.bottom - btContinue.top).pxOffset())
                mapView.setInsetTop(resources.getDimension(R.dimen.map_view_default_inset).dimenToPx().toInt())
                // The camera moves only after all four insets are set, so the merged box fits
                // inside the padded area rather than under the continue button.
                mapView.moveToBbox(tripsSegmentBoundingBoxes.toSingleBBox(), withInsets = true)

                // The continue listener is set only once the map is ready; the preview then
                // finishes, so it leaves the back stack once the download screen opens.
                btContinue?.setOnClickListener {
                    TripOfflineDownloadActivity.show(hostingActivity, tripId, trip)
                    finish()
                }
            }


            override fun onCameraDidChanged(mapModel: MapModel) {
                // Screen rectangles shift with the camera, so they are recomputed from every
                // bounding box on each change.
                val rects = tripsSegmentBoundingBoxes.map { boundingBox ->
                    mapView.getRectOfBoundingBox(boundingBox)
                }

                viewSelection.addSelectionRect(*rects.toTypedArray())
            }
        }, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        configureMap()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up arrow acts the same as the back button.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)

        }
    }
}
