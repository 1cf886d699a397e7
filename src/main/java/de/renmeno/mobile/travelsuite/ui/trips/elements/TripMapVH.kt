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
    override fun bind(dataItem: TripMapItem) {
        // Setup runs only once per view. Rebinding a ready map does not move the camera, so it
        // keeps the earlier item's position.
        if (!itemView.findViewById<AdacMapView>(R.id.mapView).isMapReady()) {
            itemView.findViewById<AdacMapView>(R.id.mapView).setup(
                lifecycleOwner,
                object : AdacMapView.MapViewCallback {
                    override fun onMapReady() {
                        // This uses the dataItem from the bind that ran setup. The map fits the
                        // bounding box when there is one, otherwise it centres on latLon.
                        if (dataItem.bbox != null) {
                            itemView.findViewById<AdacMapView>(R.id.mapView)
                                .moveToBbox(dataItem.bbox)
                        } else {
                            itemView.findViewById<AdacMapView>(R.id.mapView)
                                .moveToLocation(dataItem.latLon, withAnimation = true)
                        }
                    }
                },
                defaultZoomWhenNoBBox = 15.0
            )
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
