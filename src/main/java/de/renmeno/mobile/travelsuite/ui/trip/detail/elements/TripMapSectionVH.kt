/*
 * Shows a trip's map section, where a MapUiPlugin draws bookmark markers around the destination
 * and moves the camera. The plugin is created and initialized once, when the view holder is
 * constructed, and receives the lifecycle owner, map view and view model as lambdas. Each bind
 * refreshes the saved-POI summary, the markers and the camera, then wires the clicks: the summary,
 * the overlay and the fab all call onExpandMap with the item, while the info container calls
 * onFindPoisOnMap.
 */
package de.renmeno.mobile.travelsuite.ui.trip.detail.elements

import androidx.lifecycle.LifecycleOwner
import de.renmeno.mobile.travelsuite.databinding.ElementTripMapSectionBinding
import de.renmeno.mobile.travelsuite.ui.mapPlugin.MapPluginViewModel
import de.renmeno.mobile.travelsuite.ui.mapPlugin.MapUiPlugin
import de.renmeno.mobile.travelsuite.ui.mapPlugin.mapMove.MapMoveBehavior
import core.base.ui.adapter.BindingViewHolder

class TripMapSectionVH(
    binding: ElementTripMapSectionBinding,
    val lifecycleOwner: LifecycleOwner,
    val mapPluginViewModel: MapPluginViewModel,
    val onExpandMap: ((item: TripMapSectionItem) -> Unit)?,
    private val onFindPoisOnMap: (() -> Unit)?

) : BindingViewHolder<TripMapSectionItem, ElementTripMapSectionBinding>(binding) {

    private val mapUiPlugin: MapUiPlugin by lazy {
        MapUiPlugin(
            { lifecycleOwner },
            { binding.mapView },
            { mapPluginViewModel })
    }

    init {
        mapUiPlugin.initialize()
    }

    override fun bind(dataItem: TripMapSectionItem) {
        binding.savedPois.setData(dataItem)
        binding.savedPois.onClick = {
            this.onExpandMap?.invoke(dataItem)
        }
        updateMarkers(dataItem)
        binding.overlay.setOnClickListener {
            expandSection(dataItem)
        }

        binding.fab.setOnClickListener {
            expandMap(dataItem)
        }

        binding.infoContainer.setOnClickListener {
            findPois()
        }

    }

    /**
     * Expand the map section.
     */

    private fun expandSection(dataItem: TripMapSectionItem) {
         this.onExpandMap?.invoke(dataItem)

    }

    private fun expandMap(dataItem: TripMapSectionItem) {
        this.onExpandMap?.invoke(dataItem)
    }

    /**
     * Request finding POIs on the map.
     */
    private fun findPois() {
        this.onFindPoisOnMap?.invoke()
    }

    /**
     * Null bookmarks give an empty marker list, and each bookmark is flagged as bookmarked before
     * it is converted to marker data. If a bounding box is present, the camera fits it; otherwise
     * it moves automatically to the markers and the destination location.
     */
    private fun updateMarkers(dataItem: TripMapSectionItem) {
        val markerData = dataItem.bookmarks?.map {
            it.toPoiItemData().asBookmarked(true).toMapMarkerData()
        } ?: emptyList()
        mapUiPlugin.updateMarkers(markerData, dataItem.latLon)
        if (dataItem.bbox != null) {
            mapUiPlugin.requestMapMove(MapMoveBehavior.MoveToBoundingBox(dataItem.bbox))
        } else {
            mapUiPlugin.requestMapMove(MapMoveBehavior.AutoMoveToMarkersAndLocation(dataItem.latLon))
        }
    }
}
