/*
 * Shows a tour on an embedded map inside the details list: route polyline, start and end markers,
 * optional user location, and a tap handler that reports the tour. The map is set up once per
 * view, and all drawing happens in the ready callback, which reads the item captured at that bind.
 * Marker icons come from a helper created lazily.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.elements

import android.Manifest
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import base.common.map.model.marker.GenericMarker
import core.base.ui.adapter.TypedViewHolder
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiMapTourItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PoiDetailTourInfo
import de.renmeno.mobile.travelsuite.ui.shared.elements.AdacMapView
import de.renmeno.mobile.travelsuite.ui.shared.elements.UserLocationMode
import de.renmeno.mobile.travelsuite.util.helper.MapIconHelper
import de.renmeno.tourset.R
import kotlinx.android.synthetic.main.element_poi_details_map_tour.view.*
import app.security.hasPermission

class PoiDetailsMapTourVH(
    val parent: ViewGroup,
    val lifecycleOwner: LifecycleOwner,
    val onMapClick: (PoiDetailTourInfo) -> Unit
) : TypedViewHolder<PoiMapTourItem>(R.layout.element_poi_details_map_tour, parent) {

    /**
     * Created on first access, which happens only inside the map-ready callback.
     */
    val mapIconHelper by lazy { MapIconHelper(context) }

    override fun bind(dataItem: PoiMapTourItem) {
        // Setup runs only while the map isn't ready, so rebinding a view whose map is already
        // ready adds no new polyline or markers.
        if (!itemView.mapView.isMapReady) {
            itemView.mapView.setup(lifecycleOwner, object : AdacMapView.MapViewCallback {
                override fun onMapReady() {
                    // The user's position is drawn only if fine location permission is granted;
                    // otherwise the map shows just the tour.
                    if (parent.context.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        itemView.mapView.showUserLocation(UserLocationMode.SINGLE)
                    }
                    itemView.mapView.addPolyline(dataItem.points.map { it.toLatLon() })

                    // Either endpoint may be missing, and the branches below add only the markers
                    // whose location exists.
                    val startPoint = dataItem.tour.startingPoint?.location
                    val endPoint = dataItem.tour.endPoint?.location

                    // Start and end lie close together: show a single marker only
                    if (startPoint != null
                        && endPoint != null
                        && startPoint.toLatLon().distanceTo(endPoint.toLatLon()) <= 50
                    ) {
                        // Example: start and end 30 apart give one marker at the start with the
                        // tour icon; 120 apart give two markers, with the tour icon at the start
                        // and a flag at the end.
                        itemView.mapView.addGenericMarkers(
                            listOf(
                                GenericMarker(
                                    startPoint.toLatLon(),
                                    mapIconHelper.getMarkerIconForTour(
                                        dataItem.poiInfo,
                                        dataItem.filterTourTypes,
                                        false,
                                        R.drawable.ic_walk_black_primary
                                    )
                                )
                            ), true
                        )
                    } else {
                        // If both locations are null, this list stays empty and is still passed
                        // on.
                        val markers = mutableListOf<GenericMarker>()
                        startPoint?.let {
                            markers += GenericMarker(
                                it.toLatLon(),
                                mapIconHelper.getMarkerIconForTour(
                                    dataItem.poiInfo,
                                    dataItem.filterTourTypes,
                                    false,
                                    R.drawable.ic_walk_black_primary
                                )
                            )
                        }

                        endPoint?.let {
                            markers += GenericMarker(
                                it.toLatLon(),
                                mapIconHelper.getMarkerIconForDrawable(
                                    R.drawable.ic_flag_black_secondary,
                                    false
                                )
                            )
                        }

                        itemView.mapView.addGenericMarkers(markers, true)
                    }
                    // Called last, after the polyline and markers are added.
                    itemView.mapView.moveToPolyline()
                }
            })
        }
        // Listeners are set on every bind, even when setup is skipped, so taps on the map or the
        // whole row always report the current item's tour.
        itemView.mapView.setOnClickListener { onMapClick(dataItem.tour) }
        itemView.root.setOnClickListener { onMapClick(dataItem.tour) }
    }
}
