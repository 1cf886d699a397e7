package de.renmeno.mobile.coronainfocomponent.business.widget

import base.common.data.geo.location.GeoPoint
import org.threeten.bp.LocalDateTime

/**
 * The corona widget's data for one place: the 7-day incidence of its district with trend and
 * colour code, and the locations it was asked for.
 */
data class CoronaInfo(
    val stateName: String?,
    val placeName: String?,
    val siteName: String?,
    val areaName: String?,
    val incidence: Float?,
    val trendPercent: Float?,
    val colorCode: String?,
    val lastUpdated: LocalDateTime?,
    val startLocation: GeoPoint?,
    val destinationLocation: GeoPoint,
    val isForwardGeocodeLocation: Boolean,
    val classificationTitleDe: String?,
    val coronaLocationType: CoronaLocationType
)
