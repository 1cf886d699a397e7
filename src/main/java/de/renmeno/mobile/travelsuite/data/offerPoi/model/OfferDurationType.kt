package de.renmeno.mobile.travelsuite.data.offerPoi.model

import androidx.annotation.Keep

import com.squareup.moshi.Json

import app.resources3.StringIds

@Keep
enum class OfferDurationType(val pluralRes: Int) {
    @Json(name = "minute")
    Minute(StringIds.x_mins),

    @Json(name = "hour")
    Hour(StringIds.x_hours),

    @Json(name = "day")
    Day(StringIds.x_days);
}
