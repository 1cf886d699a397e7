/*
 * Describes one offer point of interest as it arrives in JSON and turns it into the list item the
 * points-of-interest overview displays. Moshi's generated adapter fills the fields from the JSON
 * keys, and toPoiItemData then builds an OfferPoiItem from those fields.
 */
package de.renmeno.mobile.travelsuite.data.offerPoi.model

import androidx.annotation.Keep
import de.renmeno.mobile.shared.data.location.SerializableLatLon
import de.renmeno.mobile.travelsuite.data.location.SearchArea
import de.renmeno.mobile.travelsuite.data.poi.model.ImxBasePoi
import de.renmeno.mobile.travelsuite.data.poi.model.ImxProductLine
import de.renmeno.mobile.travelsuite.data.poi.model.PoiCategory
import de.renmeno.mobile.travelsuite.data.poi.model.ProductLine
import de.renmeno.mobile.travelsuite.data.poi.model.ProductLineCategory
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.OfferPoiItem
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.Instant

/**
 * Moshi codegen fails parsing when a non-null field such as id, guid, title or either coordinate
 * is missing, while absent nullable keys become null.
 */
@JsonClass(generateAdapter = true)
@Keep
data class ImxOfferPoi(
    @Json(name = "id") val id: String,
    @Json(name = "guid") override val guid: String,
    @Json(name = "title") override val name: List<String>,
    @Json(name = "city") override val city: String?,
    @Json(name = "productLine") val productLines: List<ImxProductLine>?,
    @Json(name = "priceMin") val minPrice: Float?,
    @Json(name = "imxFSort_price") val sortPrice: Float?,
    @Json(name = "imxtools_activity_offer_category") val categoriesNames: List<String>?,
    @Json(name = "imxtoolsN_activity_offer_category_id") val categoriesIds: List<Int>?,
    @Json(name = "coord_lat") override val latitude: Double,
    @Json(name = "coord_long") override val longitude: Double,
    @Json(name = "zipcode") override val zipcode: String?,
    @Json(name = "imxtoolsN_productline_id") val productIds: List<Int>?,
    @Json(name = "imxtoolsT_statics") val statics: List<String>?,
    @Json(name = "imageUrl") val imageUrl: String?,
    @Json(name = "longDesc") override val longDesc: List<String>?,
    @Json(name = "imxtoolsDD_availability") val availableDates : List<Instant>?
) : ImxBasePoi() {
    /**
     * name.first() throws on an empty title list, and longDesc.first() on an empty non-null list.
     * Only the first product line gets categories, made by pairing ids with names: zip stops at
     * the shorter list, so ids [3,7,9] with names ["A","B"] give (3,A) and (7,B). A null id list
     * gives no categories. Start and end dates are the first and last availability entries, so a
     * single date fills both.
     */
    override fun toPoiItemData(searchArea: SearchArea?) = OfferPoiItem(
        id = guid,
        name = name.first(),
        location = SerializableLatLon(latitude, longitude),
        city = city,
        description = longDesc?.first(),
        thumbnailUrl = imageUrl,
        productLines = productLines?.map(ImxProductLine::toProductLine)?.let(::ArrayList),
        mainProductLine = productLines
            ?.firstOrNull()
            ?.let { productLine ->
                ProductLineCategory(
                    productLine = productLine.toProductLine(),
                    categories = categoriesIds
                        ?.zip(categoriesNames.orEmpty())
                        ?.map { (id, name) -> PoiCategory(categoryId = id, name = name) }
                        ?: emptyList()
                )
            },
        offerMinPrice = minPrice,
        offerStartDate = availableDates?.firstOrNull(),
        offerEndDate = availableDates?.lastOrNull(),
        distanceBaseArea = searchArea
    )
}
