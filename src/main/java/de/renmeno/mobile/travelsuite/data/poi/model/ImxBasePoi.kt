/*
 * Declares the common shape of a point-of-interest record read from JSON keys. Subclasses supply
 * the title, description, city and coordinates, while the address details and countries default to
 * null. toPoiItemData turns a record into a list item.
 */
package de.renmeno.mobile.travelsuite.data.poi.model

import de.renmeno.mobile.shared.data.location.SerializableLatLon
import de.renmeno.mobile.travelsuite.data.location.SearchArea
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.BasePoiItem

import com.squareup.moshi.Json

import java.io.Serializable

abstract class ImxBasePoi : Serializable {
  @Json(name = "guid")
  abstract val guid: String

  @Json(name = "title")
  abstract val name: List<String>

  @Json(name = "longDesc")
  abstract val longDesc: List<String>?

  abstract fun toPoiItemData(searchArea: SearchArea? = null): BasePoiItem

  @Json(name = "zipcode")
  open val zipcode: String? = null

  @Json(name = "street")
  open val street: String? = null

  @Json(name = "imx_streetno")
  open val streetNumbers: List<String>? = null

  @Json(name = "city")
  abstract val city: String?

  @Json(name = "coord_long")
  abstract val longitude: Double

  @Json(name = "coord_lat")
  abstract val latitude: Double

  @Json(name = "imxKeyLc_country")
  open val countries: List<String>? = null

  /**
   * Built on first access from latitude and longitude, so both must hold their values by then.
   * Later reads return the same object.
   */
  val location by lazy {
    SerializableLatLon(latitude = latitude, longitude = longitude)
  }
}
