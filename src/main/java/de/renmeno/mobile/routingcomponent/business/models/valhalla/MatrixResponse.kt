/*
 * Holds a matrix of route distances between lists of source and target locations, together with
 * the distance unit.
 */
package de.renmeno.mobile.routingcomponent.business.models.valhalla

import androidx.annotation.Keep
import de.renmeno.mobile.routingcomponent.business.SimplifiedLocation
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
class MatrixResponse(
  val sources_to_targets: List<List<RouteDistance>>,
  val targets: List<List<SimplifiedLocation>>,
  val distanceUnits: DistanceUnit,
  val sources: List<List<SimplifiedLocation>>
) {

  /**
   * Computed once at construction from the full name of distanceUnits.
   */
  val units = distanceUnits.fullName
}
