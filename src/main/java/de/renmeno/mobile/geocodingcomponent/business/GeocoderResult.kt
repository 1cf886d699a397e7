/*
 * Holds the list of features parsed from a geocoder response.
 */
package de.renmeno.mobile.geocodingcomponent.business

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class GeocoderResult(val features: List<Feature>) {
}
