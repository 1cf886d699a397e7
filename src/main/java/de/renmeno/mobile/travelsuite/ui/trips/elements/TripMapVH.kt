package de.renmeno.mobile.travelsuite.ui.trips.elements

import android.view.ViewGroup

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.LifecycleOwner

import core.base.ui.adapter.TypedViewHolder

import de.renmeno.mobile.travelsuite.R
import de.renmeno.mobile.travelsuite.ui.shared.elements.AdacMapView
import de.renmeno.mobile.travelsuite.ui.trips.elements.data.TripMapItem
import de.renmeno.tourset.R as TourR

class TripMapVH(
    private val parent: ViewGroup,
    private val lifecycleOwner: LifecycleOwner,
    private val onMapClick: () -> Unit
) : TypedViewHolder<TripMapItem>(TourR.layout.element_trip_map, parent) {
    private var boundItem: TripMapItem? = null

    private fun moveCamera(item: TripMapItem) {
        if (item.bbox != null) {
            itemView.findViewById<AdacMapView>(R.id.mapView).moveToBbox(item.bbox)
        } else {
            itemView.findViewById<AdacMapView>(R.id.mapView)
                .moveToLocation(item.latLon, withAnimation = true)
        }
    }

    override fun bind(dataItem: TripMapItem) {
        boundItem = dataItem
        // Setup runs only once per view. Rebinding a ready map moves the camera to the new
        // item's position.
        if (!itemView.findViewById<AdacMapView>(R.id.mapView).isMapReady()) {
            itemView.findViewById<AdacMapView>(R.id.mapView).setup(
                lifecycleOwner,
                object : AdacMapView.MapViewCallback {
                    override fun onMapReady() {
                        // This uses the most recently bound item. The map fits the
                        // bounding box when there is one, otherwise it centres on latLon.
                        moveCamera(boundItem ?: dataItem)
                    }
                },
                defaultZoomWhenNoBBox = 15.0
            )
        } else {
            moveCamera(dataItem)
        }
        // The map and the root row both trigger the same click.
        itemView.findViewById<AdacMapView>(R.id.mapView).setOnClickListener {
            onMapClick()
        }
        itemView.findViewById<LinearLayoutCompat>(R.id.root).setOnClickListener {
            onMapClick()
        }
    }
}
