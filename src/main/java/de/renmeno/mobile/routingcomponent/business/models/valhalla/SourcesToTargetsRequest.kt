/*
 * Describes a request for costs from each source location to each target, with a costing mode.
 * costing holds that mode's string.
 */
package de.renmeno.mobile.routingcomponent.business.models.valhalla

import androidx.annotation.Keep
import de.renmeno.mobile.routingcomponent.business.SimplifiedLocation
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
class SourcesToTargetsRequest(
  val sources: List<SimplifiedLocation>,
  val targets: List<SimplifiedLocation>,
  val cost: Costing
) {
  val costing = cost.costing
}
