/*
 * Builds the readable distance label for a known location. The kilometre value is first formatted
 * by its size and routing costing, then placed into a sentence saying where it is measured from. A
 * travel time is added when routing supplied one. The private helpers only choose the surrounding
 * template, and a new LocalizationHelper is created whenever a time has to be formatted.
 */
package de.renmeno.mobile.travelsuite.util.locationAndArea

import android.content.Context
import app.resources3.StringIds
import de.renmeno.mobile.travelsuite.data.distanceInfo.RouteCosting
import de.renmeno.mobile.travelsuite.data.distanceInfo.model.KnownLocationData
import de.renmeno.mobile.travelsuite.data.location.DistanceMeasureBase
import de.renmeno.mobile.travelsuite.util.localization.LocalizationHelper
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Four templates: a null location name selects the centre wording, and a non-null time switches to
 * the variant that also shows the long-form duration.
 */
private fun getDistanceFromLocation(
    time: Int?,
    context: Context,
    formattedDistance: String,
    locationNameForDistance: String?
): String =
    if (locationNameForDistance == null) {
        if (time != null) {
            val localizationHelper = LocalizationHelper(context)
            context.getString(StringIds.mapbox_distance_from_center, formattedDistance, localizationHelper.getLocalizedTimePeriodLong(time))
        } else {
            context.getString(StringIds.distance_from_center, formattedDistance)
        }
    } else {
        if (time != null) {
            val localizationHelper = LocalizationHelper(context)
            context.getString(StringIds.mapbox_distance_from_x, formattedDistance, localizationHelper.getLocalizedTimePeriodLong(time), locationNameForDistance)
        } else {
            context.getString(StringIds.distance_from_x, formattedDistance, locationNameForDistance)
        }
    }

/**
 * Same time or no-time choice as the custom-location case, but with the wording relative to the
 * user.
 */
private fun getDistanceInfoFromYou(time: Int?, context: Context, formattedDistance: String): String =
    if (time != null) {
        val localizationHelper = LocalizationHelper(context)
        context.getString(StringIds.mapbox_distance_from_you, formattedDistance, localizationHelper.getLocalizedTimePeriodLong(time))
    } else {
        context.getString(StringIds.distance_from_you, formattedDistance)
    }

fun KnownLocationData.getDistanceText(context: Context): String {
    // Without distance info the label falls back to the kilometre format with 0.0, and no origin
    // phrase is added.
    val distanceInfo = distanceInfo ?: return context.getString(StringIds.poiInfo_distance_km_format, 0.0)
    val distance = distanceInfo.asRoutingDistance()

    val formattedDistance = when {
        // Below 1 km the costing decides: pedestrian routes show metres (0.4 km becomes 400), and
        // car routes show a decimal km value. Any other or missing costing falls through to the
        // under-10 rule.
        distanceInfo.distance < 1 && distance?.costing == RouteCosting.Pedestrian ->
            context.getString(StringIds.poiInfo_distance_m_format, distanceInfo.distance * 1000)
        distanceInfo.distance < 1 && distance?.costing == RouteCosting.Auto ->
            context.getString(StringIds.poiInfo_distance_km_decimal_format, distanceInfo.distance)
        distanceInfo.distance < 10 -> {
            // Rounds to one decimal and strips a trailing zero and dot, so 3.04 becomes "3.0" and
            // then "3", while 2.5 stays "2.5". BigDecimal(Double) works on the exact binary value
            // of the double.
            val cleanString = BigDecimal(distanceInfo.distance)
                .setScale(1, RoundingMode.HALF_EVEN)
                .toString()
                .trimEnd('0')
                .trimEnd('.')
            context.getString(StringIds.poiInfo_distance_1_10_km_decimal_format, cleanString)
        }
        else -> context.getString(StringIds.poiInfo_distance_km_format, distanceInfo.distance)
    }

    val locationNameForDistance = distanceBaseArea?.locationNameForDistance

    // As a when expression without else, this must cover every DistanceMeasureBase value, so a new
    // value will not compile until a branch is added here.
    return when (distanceInfo.distanceMeasureBase) {
        DistanceMeasureBase.UserLocation -> getDistanceInfoFromYou(distance?.time, context, formattedDistance)
        DistanceMeasureBase.CustomLocation -> getDistanceFromLocation(distance?.time, context, formattedDistance, locationNameForDistance)
    }
}
