/*
 * Lists the kinds a custom point of interest can have; each constant is read and written as the
 * lowercase name in its Json annotation.
 */
package de.renmeno.mobile.travelsuite.data.custompoi.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
@Keep
enum class CustomPoiKind {

    @Json(name = "generic")
    GENERIC,

    @Json(name = "hotel")
    HOTEL,

    @Json(name = "food")
    FOOD,

    @Json(name = "entertainment")
    ENTERTAINMENT,

    @Json(name = "shopping")
    SHOPPING,

}
