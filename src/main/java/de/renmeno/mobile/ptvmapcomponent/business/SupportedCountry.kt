/*
 * Describes one supported country: two nullable codes mapped from APICountryCode and ISO2,
 * required localizations, and countryName read through the inherited string lookup under that key.
 */
package de.renmeno.mobile.ptvmapcomponent.business

import shared.core.db.couchbase.model.CouchbaseModel
import de.renmeno.mobile.core.db.CouchbaseLocalization
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SupportedCountry(
  @Json(name = "APICountryCode")
  internal val adacInternalCode: String?,
  @Json(name = "ISO2")
  val iso2: String?,
  @Json(name = "localizations")
  override val localizations: List<CouchbaseLocalization>
) : CouchbaseModel() {
  val countryName
    get() = string("countryName")
}
