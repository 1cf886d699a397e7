/*
 * Enumerates the routing cost modes, each paired with the string value it stands for.
 */
package de.renmeno.mobile.routingcomponent.business.models.valhalla

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = false)
enum class Costing(val costing: String) {
  AUTO("auto"),
  AUTO_SHORTER("auto_shorter");

  companion object
}
