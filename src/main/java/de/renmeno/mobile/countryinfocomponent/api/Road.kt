/*
 * Road categories, protected from shrinking so Moshi maps JSON strings onto these constant names.
 */
package de.renmeno.mobile.countryinfocomponent.api

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
@Keep
enum class Road {
    URBAN,
    NONURBAN,
    SPEEDROADS,
    HIGHWAYS,
    UNKNOWN;

    companion object
}
