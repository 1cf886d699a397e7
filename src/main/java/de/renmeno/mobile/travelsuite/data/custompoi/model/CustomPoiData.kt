/*
 * Defines the stored form of a user-created point of interest and turns it into the detail-screen
 * model. Moshi reads and writes it under the JSON names in its annotations, through a separate
 * adapter class, and the defaults for refId, revision and type apply when those keys are absent.
 * toPoiDetailItemData then copies its address, location and text fields into a CustomPoiDetailItem
 * with a single custom category.
 */
package de.renmeno.mobile.travelsuite.data.custompoi.model

import android.content.Context
import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.renmeno.mobile.shared.data.location.SerializableLatLon
import de.renmeno.mobile.travelsuite.data.poi.model.PoiCategory
import de.renmeno.mobile.travelsuite.data.poi.model.ProductLineCategory
import de.renmeno.mobile.travelsuite.ui.poi.details.model.CustomPoiDetailItem
import de.renmeno.mobile.travelsuite.ui.poi.details.model.shared.PoiDetailAddress
import res.R
import dl.DrawableResolver

/**
 * docId, refId and revision are var, so they can be reassigned after creation, while every other
 * property is fixed once built.
 */
@JsonClass(generateAdapter = true)
@Keep
data class CustomPoiData(
    @Json(name = "id")
    var docId: String,

    @Json(name = "refId")
    var refId: String = DrawableResolver.createRefId(),

    @Json(name = "rev")
    var revision: String? = null,

    @Json(name = "type")
    val type: String = TYPE_KEY,

    @Json(name = "name")
    val name: String,

    @Json(name = "location")
    val location: SerializableLatLon,

    @Json(name = "street")
    val street: String?,

    @Json(name = "city")
    val city: String?,

    @Json(name = "postcode")
    val postcode: String?,

    @Json(name = "country")
    val country: String?,

    @Json(name = "description")
    val description: String?,

    @Json(name = "kind")
    val kind: CustomPoiKind,
) {

    /**
     * Uses refId, not docId, as the detail item's id, and gives the product line a null first
     * argument and one PoiCategory whose name comes from the context's string resources.
     */
    fun toPoiDetailItemData(context: Context): CustomPoiDetailItem =
        CustomPoiDetailItem(
            id = refId,
            location = location,
            name = name,
            description = description,
            address = PoiDetailAddress(
                street = street,
                zipCode = postcode,
                city = city,
                country = country
            ),
            mainProductLine = ProductLineCategory(
                null,
                listOf(
                    PoiCategory(
                        name = context.getString(R.string.poi_category_custom_poi)
                    )
                )
            )
        )

    companion object {
        // Default for type, so records created without an explicit type are written with this
        // value.
        const val TYPE_KEY = "trips_custom_poi"
    }

}
