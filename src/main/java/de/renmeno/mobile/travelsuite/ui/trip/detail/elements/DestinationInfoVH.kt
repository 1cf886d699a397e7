/*
 * Binds a destination row. The distance view receives the trip segment, the title shows a place
 * type with the country, and the subtitle puts the segment's location name into a route string.
 * Tapping the content layout opens the map at the segment's location.
 */
package de.renmeno.mobile.travelsuite.ui.trip.detail.elements

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import core.base.ui.adapter.BindingViewHolder
import app.resources3.StringIds
import spannable.appendIfNotNull
import app.navigation.progress.Logger
import de.renmeno.mobile.travelsuite.databinding.ElementDestinationDistanceBinding
import de.renmeno.mobile.geocodingcomponent.business.FeatureType
import de.renmeno.mobile.travelsuite.ui.mainMap.openMap

class DestinationInfoVH(binding: ElementDestinationDistanceBinding) :
    BindingViewHolder<DestinationInfoItem, ElementDestinationDistanceBinding>(binding) {

    override fun bind(dataItem: DestinationInfoItem) = with(binding) {
        distanceInfo.setData(dataItem.tripSegment)
        titleText.text = getDestinationInfo(dataItem)
        subtitleText.text =
            context.getString(StringIds.trip_details_route_to_destination, dataItem.tripSegment.locationName)

        contentLayout.setOnClickListener {
            val intent = Intent()
            // The view's context is unwrapped to reach the hosting activity; the cast throws
            // unless it is an AppCompatActivity.
            intent.openMap(
                Logger.unwrap(context) as AppCompatActivity,
                dataItem.tripSegment.location.toLonLat(),
                dataItem.tripSegment.locationName
            )
        }

    }

    private fun getDestinationInfo(item: DestinationInfoItem): String {
        // A country code of "de", in any letter case, uses the localized Germany name; any other
        // code falls back to item.countryName, which may be null.
        val countryName = if (item.tripSegment.countryCode.equals("de", ignoreCase = true)) {
            context.getString(StringIds.trip_details_country_name_germany)
        } else {
            item.countryName
        }
        // NEIGHBOURHOOD, PLACE or a missing type gives "Stadt", and DISTRICT or REGION gives
        // "Region". Each is handed to appendIfNotNull with countryName and a lambda that builds
        // the " · " plus country suffix. Every other type yields an empty title.
        return when (item.tripSegment.featureType) {

            FeatureType.NEIGHBOURHOOD, FeatureType.PLACE, null -> {
                appendIfNotNull("Stadt", countryName) { " \u00b7 " + countryName }
            }

            FeatureType.DISTRICT, FeatureType.REGION -> {
                appendIfNotNull("Region", countryName) { " \u00b7 " + countryName }
            }

            else -> ""
        }
    }
}
