/*
 * Holds a user-created point of interest in the JSON shape set by its @Json names, and turns it
 * into the detail-screen model. The generated adapter reads and writes it. toPoiDetailItemData
 * then maps its flat address fields and a fixed custom category into a PoiDetailItemData.
 */
package de.renmeno.mobile.travelsuite.data.poi.models

import android.content.Context
import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.renmeno.mobile.travelsuite.data.favorites.model.PoiType
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PoiDetailAddress
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PoiDetailItemData
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.SerializableLatLon
import de.renmeno.mobile.travelsuite.util.extensions.randomId
import de.renmeno.tourset.R

@JsonClass(generateAdapter = true)
@Keep
data class CustomPoiData(
    @Json(name = "id") var docId: String,
    @Json(name = "refId") var refId: String = randomId(),
    @Json(name = "rev") var revision: String? = null,
    @Json(name = "type") val type: String = TYPE_KEY,
    @Json(name = "name") val name: String,
    @Json(name = "location") val location: SerializableLatLon,
    @Json(name = "street") val street: String?,
    @Json(name = "city") val city: String?,
    @Json(name = "postcode") val postcode: String?,
    @Json(name = "country") val country: String?,
    @Json(name = "description") val description: String?,
    @Json(name = "kind") val kind: CustomPoiKind,
) {

    /**
     * Uses refId, not docId, as the item id and renames postcode to zipCode. The single category
     * name is a localized string read through context.
     */
    fun toPoiDetailItemData(context: Context): PoiDetailItemData =
        PoiDetailItemData(
            id = refId,
            location = location,
            name = name,
            description = description,
            poiType = PoiType.CUSTOM,
            address = PoiDetailAddress(
                street = street,
                city = city,
                zipCode = postcode,
                country = country
            ),
            mainProductLine = CategoryProductline(
                productline = Productline.CUSTOM,
                categories = listOf(
                    PoiCategory(
                        name = context.getString(R.string.poi_category_custom_poi),
                    )
                )
            )
        )

    companion object {
        const val TYPE_KEY = "trips_custom_poi"
    }
}
