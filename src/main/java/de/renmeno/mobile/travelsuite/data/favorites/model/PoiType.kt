/*
 * Lists the two POI types, which Moshi serializes as "default" and "custom" through @Json names
 * taken from the companion constants rather than from the enum names.
 */
package de.renmeno.mobile.travelsuite.data.favorites.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Represents the type
 */
@JsonClass(generateAdapter = false)
@Keep
enum class PoiType() {
    @Json(name = POI_TYPE_VALUE_DEFAULT)
    DEFAULT,

    @Json(name = POI_TYPE_VALUE_CUSTOM)
    CUSTOM;

    companion object {
        const val POI_TYPE_KEY = "poiType"
        const val POI_TYPE_VALUE_DEFAULT = "default"
        const val POI_TYPE_VALUE_CUSTOM = "custom"
    }
}
