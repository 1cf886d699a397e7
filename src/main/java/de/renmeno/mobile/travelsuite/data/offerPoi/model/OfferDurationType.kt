/*
 * Maps the JSON strings "minute", "hour" and "day" to duration units, each carrying a plural
 * resource id used to format a count.
 */
package de.renmeno.mobile.travelsuite.data.offerPoi.model

import androidx.annotation.Keep

import com.squareup.moshi.Json

import app.resources3.PluralsIds

@Keep
enum class OfferDurationType(val pluralRes: Int) {
    @Json(name = "minute")
    Minute(PluralsIds.x_mins),

    @Json(name = "hour")
    Hour(PluralsIds.x_hours),

    @Json(name = "day")
    Day(PluralsIds.x_days);
}
