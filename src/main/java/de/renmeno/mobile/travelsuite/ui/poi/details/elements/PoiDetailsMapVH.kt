/*
 * Shows a map card in the POI details list, with one marker and, for tour items, the tour path. A
 * full bind shows a route info panel only when the item is a DefaultPoiDetailItem with a GPX file.
 * It then sets the map's bottom inset, wires the click handlers and pushes marker data to a lazily
 * created map plugin. getPayload spots changes that affect only the bookmark flag, and the payload
 * bind then just redraws the marker. Click handlers read _dataItem when the click happens, so they
 * report the most recently bound item.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.elements

import android.content.res.ColorStateList
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import app.resources2.ColorRes
import app.ui.binding.MapCardBinding
import de.renmeno.mobile.travelsuite.data.camping.model.CampingPoiDetailItem
import de.renmeno.mobile.travelsuite.ui.mapPlugin.MapPluginViewModel
import de.renmeno.mobile.travelsuite.ui.mapPlugin.MapUiPlugin
import de.renmeno.mobile.travelsuite.ui.mapPlugin.mapMove.MapMoveBehavior
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiDetailMapItem
import de.renmeno.mobile.travelsuite.ui.poi.details.model.CustomPoiDetailItem
import de.renmeno.mobile.travelsuite.ui.poi.details.model.defaultPoi.DefaultPoiDetailItem
import de.renmeno.mobile.travelsuite.ui.poi.details.model.offerPoi.OfferPoiDetailItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.DefaultPoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.DownloadableFile
import de.renmeno.mobile.travelsuite.util.localization.LocalizationHelper
import app.resources6.DimenIds
import location.LocationState
import android.view.ViewTreeObserver
import app.resources3.StringIds
import app.util.ViewUtils
import core.base.ui.adapter.BindingViewHolder

class PoiDetailsMapVH(
    binding: MapCardBinding,
    private val mapPluginViewModel: MapPluginViewModel,
    private val lifecycleOwner: LifecycleOwner,
    private val onMapClick: (PoiDetailMapItem) -> Unit,
    private val onGpxRouteCardClick: (
        item: PoiDetailMapItem,
        gpxFile: DownloadableFile
    ) -> Unit
) : BindingViewHolder<PoiDetailMapItem, MapCardBinding>(binding) {

    /**
     * Set by both bind overloads. Click lambdas read it at click time, so a payload bind changes
     * what a later click reports without re-registering listeners.
     */
    private var _dataItem: PoiDetailMapItem? = null

    /**
     * Kept so the next bind can remove it first. Without that, a reused holder would pile up
     * layout listeners that all keep resetting the inset.
     */
    private var infoPanelLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * Created on the first marker update and reused for the holder's lifetime. The lambdas supply
     * the owner, view and view model on demand.
     */
    private val mapUiPlugin by lazy<MapUiPlugin> {
        MapUiPlugin(
            lifecycleOwner = { lifecycleOwner },
            mapView = { binding.mapView },
            viewModel = { mapPluginViewModel }
        )
    }

    override fun bind(dataItem: PoiDetailMapItem) {
        _dataItem = dataItem
        // Unregisters the listener from the previous bind before this bind may add a new one.
        infoPanelLayoutListener?.let { binding.infoPanel.viewTreeObserver.removeOnGlobalLayoutListener(it) }
        val poiDetailItem = dataItem.poiDetailItem
        // Only DefaultPoiDetailItem can supply a GPX file, so every other item type takes the run
        // branch below.
        val gpxFile = (poiDetailItem as? DefaultPoiDetailItem)?.gpxFile
        gpxFile?.let { file ->
            ViewUtils.show(binding.infoPanel)
            // A non-null gpxFile implies a DefaultPoiDetailItem, so this cast matches the safe
            // cast above.
            val tourInfo = (dataItem.poiDetailItem as DefaultPoiDetailItem).tourInfo
            // Cleared first so a reused view shows no stale text when tourInfo is null.
            binding.titleText.text = ""
            tourInfo?.let { info ->
                val localization = LocalizationHelper(context)
                // Null parts are dropped. Distance and duration together give "distance ·
                // duration", one alone gives just that part, and neither gives an empty title.
                binding.titleText.text =
                    listOfNotNull(
                        info.distance?.let { localization.getLocalizedDistanceStringKm(it.toDouble()) },
                        info.duration?.let { localization.getLocalizedTimePeriodShort(it.toInt()) }
                    ).joinToString(" · ")
            }

            applyLocationState(dataItem.locationState)
            // routing card height (incl. bottom margin) as bottom map inset
            binding.infoPanel.viewTreeObserver.addOnGlobalLayoutListener(
                ViewTreeObserver.OnGlobalLayoutListener {
                    val card = binding.infoPanel
                    // Runs on every global layout. The inset is card height plus its bottom margin
                    // plus the tiny margin: a 120px card with a 16px margin and a 4px tiny margin
                    // gives 140px.
                    binding.mapView.setMapInsetsPx(
                        bottom = card.measuredHeight +
                            ((card.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0) +
                            context.resources.getDimensionPixelSize(DimenIds.margin_padding_size_tiny)
                    )
                }.also { infoPanelLayoutListener = it }
            )
            // The file is captured from this bind, while the item is read when the click happens.
            binding.infoPanel.setOnClickListener {
                _dataItem?.let { item -> onGpxRouteCardClick(item, file) }
            }
        } ?: run {
            // map without any bottom card (we need to set bottom inset manually)
            binding.mapView.setMapInsetsPx(
                bottom = context.resources.getDimensionPixelSize(DimenIds.margin_padding_size_tiny)
            )
            // With the panel hidden, the inset above is only the tiny margin.
            ViewUtils.hide(binding.infoPanel)
        }
        binding.divider.setOnClickListener {
            _dataItem?.let { item -> onMapClick(item) }
        }
        updateMapWithMarkerData(dataItem)
    }

    /**
     * Returns the bookmark payload only when isBookmarked differs and the two items are equal once
     * both are set to not bookmarked. Any other difference gives null, meaning no partial payload.
     */
    override fun getPayload(oldItem: PoiDetailMapItem, newItem: PoiDetailMapItem): String? {
        return when {
            oldItem.poiDetailItem.isBookmarked != newItem.poiDetailItem.isBookmarked &&
                oldItem.poiDetailItem.asBookmarked(false) == newItem.poiDetailItem.asBookmarked(
                    false
                ) -> {
                PAYLOAD_BOOKMARK
            }

            else -> {
                null
            }
        }
    }

    /**
     * Only PAYLOAD_BOOKMARK triggers work. Any other payload string just stores the item.
     */
    override fun bind(dataItem: PoiDetailMapItem, payload: String) {
        _dataItem = dataItem
        when (payload) {
            PAYLOAD_BOOKMARK -> {
                updateMapWithMarkerData(dataItem)
            }
        }
    }

    /**
     * READY gets a highlighted icon and the ready message with the left icon hidden. Every other
     * state gets disabled tints, the left icon and the GPS-disabled message.
     */
    private fun applyLocationState(locationState: LocationState) {
        when (locationState) {
            LocationState.READY -> {
                binding.rightIcon.backgroundTintList =
                    ColorStateList.valueOf(context.getColor(ColorRes.adac_yellow))
                binding.rightIcon.imageTintList =
                    ColorStateList.valueOf(context.getColor(ColorRes.black))
                ViewUtils.hide(binding.leftIcon)
                binding.subtitleText.setTextColor(context.getColor(ColorRes.black_secondary))
                binding.subtitleText.text =
                    context.getString(StringIds.routing_info_gps_ready_message)
            }
            else -> {
                binding.rightIcon.backgroundTintList =
                    ColorStateList.valueOf(context.getColor(ColorRes.color_surface_4))
                binding.rightIcon.imageTintList =
                    ColorStateList.valueOf(context.getColor(ColorRes.black_disabled))
                ViewUtils.show(binding.leftIcon)
                binding.subtitleText.setTextColor(context.getColor(ColorRes.black_tertiary))
                binding.subtitleText.text =
                    context.getString(StringIds.poiDetail_navigation_gps_disabled_label)
            }
        }
    }

    private fun updateMapWithMarkerData(dataItem: PoiDetailMapItem) {
        // Null when no filtered tour types are set, in which case no tour categories are passed to
        // the marker.
        val tourTypes =
            dataItem.filteredTourTypes?.flatMap { it.tourCategories }

        when (val poiDetailItem = dataItem.poiDetailItem) {
            is DefaultPoiDetailItem -> {
                val poiItem =
                    poiDetailItem.toPoiItemData() as DefaultPoiItem
                val marker = poiItem.toMapMarkerData(
                    selectedMapCategory = dataItem.mapCategory,
                    selectedTourCategories = tourTypes
                )
                // Only this branch draws the tour path as tracks.
                mapUiPlugin.updateMarkers(
                    markers = listOf(marker),
                    tourPath = poiDetailItem.tourInfo?.path?.map { it.toLatLng() }
                )
                // Any non-null path, even an empty one, moves the map to the path. Only a null
                // path centres on the marker.
                val path = poiDetailItem.tourInfo?.path?.map { it.toLatLng() }
                if (path != null) {
                    mapUiPlugin.requestMapMove(MapMoveBehavior.MoveToPath(pathPoints = path))
                } else {
                    mapUiPlugin.requestMapMove(MapMoveBehavior.MoveToLocation(location = marker.location))
                }
            }

            is OfferPoiDetailItem,
            is CustomPoiDetailItem,
            is CampingPoiDetailItem-> {
                // These types are drawn without tour categories or a tour path, and the map always
                // centres on the marker.
                val poiItem =
                    poiDetailItem.toPoiItemData()
                val marker = poiItem.toMapMarkerData(
                    selectedMapCategory = dataItem.mapCategory
                )
                mapUiPlugin.updateMarkers(
                    markers = listOf(marker)
                )
                mapUiPlugin.requestMapMove(MapMoveBehavior.MoveToLocation(location = marker.location))
            }

            else -> {
                // no map interaction
            }
        }
    }

    private companion object {
        /**
         * Compared by value in the payload bind.
         */
        const val PAYLOAD_BOOKMARK = "PAYLOAD_BOOKMARK"
    }

}
