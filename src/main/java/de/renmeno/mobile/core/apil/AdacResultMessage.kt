/*
 * Holds one result message whose six properties are all nullable and default to null when absent.
 */
package de.renmeno.mobile.core.apil

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdacResultMessage(
  val Id: Int? = null,
  val Source: String? = null,
  val Message: String? = null,
  val Stop: Boolean? = null,
  val CancelledOnValidation: Boolean? = null,
  val Group: Boolean? = null
)
