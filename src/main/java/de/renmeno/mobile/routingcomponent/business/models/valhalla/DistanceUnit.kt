/*
 * Enumerates distance units, each pairing a short unit code with the full name that MatrixResponse
 * exposes.
 */
package de.renmeno.mobile.routingcomponent.business.models.valhalla

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = false)
enum class DistanceUnit(val unit: String, val fullName: String) {
  KILOMETERS("km", "kilometers"),
  MILES("mil", "miles");

  companion object
}
