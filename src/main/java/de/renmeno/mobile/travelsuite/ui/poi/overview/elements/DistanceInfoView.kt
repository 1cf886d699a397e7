/*
 * Custom row that shows either the distance to a known location, a hint that GPS is off, a hint
 * that there is no internet, or nothing. setData picks one of these states from the
 * KnownLocationData fields and the online check, then calls the matching private show method. That
 * method sets the icon, text and colors for the state.
 */
package de.renmeno.mobile.travelsuite.ui.poi.overview.elements

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.navigation.progress.Logger
import app.resources2.ColorRes
import app.resources3.DrawableIds
import app.resources3.LayoutIds
import app.resources3.StringIds
import app.ui.binding.IconTextItemBinding
import app.util.hide
import app.util.show
import de.renmeno.mobile.travelsuite.data.distanceInfo.model.KnownLocationData
import de.renmeno.mobile.travelsuite.util.locationAndArea.getDistanceText

/**
 * Shows the distance to the poi item, or a hint when GPS or the internet is unavailable.
 */
class DistanceInfoView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    private val binding: IconTextItemBinding

    /**
     * The layout is inflated into this view, and the view starts hidden so that nothing shows
     * until setData runs.
     */
    init {
        LayoutInflater.from(context).inflate(LayoutIds.element_distance_info, this)
        binding = IconTextItemBinding.bind(this)
        hide()
    }

    private fun showDistanceInfo(dataItem: KnownLocationData) {
        show()
        binding.tvPoiDistance.text = dataItem.getDistanceText(context)
        binding.tvPoiDistance.show()

        val imageView = binding.ivDistance
        imageView.show()
        // Clears any tint left by an earlier hint state, so the costing icon keeps its own colors.
        imageView.imageTintList = null
        val distanceInfo = dataItem.distanceInfo
        val routingDistance = distanceInfo?.asRoutingDistance()
        // If there is no routing distance or costing, the earth icon is used as a fallback.
        val drawableRes = routingDistance?.costing?.iconResId ?: DrawableIds.ic_earth_black_secondary
        imageView.setImageResource(drawableRes)
        // applies the color resource to the text
        app.util.ViewHelpers.setTextColorRes(binding.tvPoiDistance, ColorRes.black_secondary)
    }

    private fun showGpsIsOffState() {
        show()
        val imageView = binding.ivDistance
        imageView.setImageResource(DrawableIds.ic_location_current_black_secondary)
        // tints the icon with the resolved color
        app.util.ViewHelpers.setImageTint(imageView, androidx.core.content.ContextCompat.getColor(imageView.context, ColorRes.black_42))
        with(binding.tvPoiDistance) {
            setText(StringIds.routing_info_gps_is_not_active_message)
            app.util.ViewHelpers.setTextColorRes(this, ColorRes.black_42)
        }
    }

    private fun showNoInternetState() {
        show()
        val imageView = binding.ivDistance
        imageView.setImageResource(DrawableIds.ic_wireless_black_tertiary)
        with(binding.tvPoiDistance) {
            setText(StringIds.routing_info_no_internet_message)
            app.util.ViewHelpers.setTextColorRes(this, ColorRes.black_42)
        }
    }

    /**
     * The checks run in this order. With no distanceInfo and Logger.isOnline false, the
     * no-internet hint wins. Otherwise, a base area without a start location means the GPS hint.
     * If both distanceInfo and the base area are null, the view is hidden. Every other case shows
     * the distance. For example, a null distanceInfo while online, with a base area whose
     * startLocationForDistance is set, shows the distance text.
     */
    fun setData(dataItem: KnownLocationData) {
        if (dataItem.distanceInfo == null && !Logger.isOnline(context)) {
            showNoInternetState()
        } else

            if (dataItem.distanceInfo == null && dataItem.distanceBaseArea != null && dataItem.distanceBaseArea?.startLocationForDistance == null) {
                showGpsIsOffState()

            } else {
                if (dataItem.distanceInfo == null && dataItem.distanceBaseArea == null) {
                    hide()
                } else {
                    showDistanceInfo(dataItem)
                }

            }
    }
}
