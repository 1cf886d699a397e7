/*
 * Stores a saved point of interest as a JSON-mapped record and turns it into one of four UI item
 * types. The stored type tag and the product line id are combined into a PoiType. That PoiType
 * decides isOfflineSavable and also picks which item class toPoiItemData builds. Every branch
 * shares the same ProductLineCategory, built from the product line id and the category names.
 */
package de.renmeno.mobile.travelsuite.data.favorites.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.renmeno.mobile.shared.data.location.SerializableLatLon
import de.renmeno.mobile.travelsuite.data.camping.model.CampingPoiItem
import de.renmeno.mobile.travelsuite.data.location.SearchArea
import de.renmeno.mobile.travelsuite.data.poi.model.PoiCategory
import de.renmeno.mobile.travelsuite.data.poi.model.PoiType
import de.renmeno.mobile.travelsuite.data.poi.model.ProductLine
import de.renmeno.mobile.travelsuite.data.poi.model.ProductLineCategory
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.BasePoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.CustomPoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.DefaultPoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.OfferPoiItem
import org.threeten.bp.Instant
import java.io.Serializable

@Keep
@JsonClass(generateAdapter = true)
data class BookmarkPoi(
    @Json(name = "id")
    val id: String,

    @Json(name = "title")
    val title: String? = null,

    @Json(name = "productlineId")
    val productlineId: Int? = null,

    @Json(name = "categories")
    val categories: List<String>? = null,

    @Json(name = "location")
    val location: SerializableLatLon?,

    @Json(name = "poiType")
    val couchbasePoiType: CouchbasePoiType,

    @Json(name = "imageUrl")
    val imageUrl: String? = null,

    @Json(name = "tourInfo")
    val tourInfo: BookmarkTourInfo? = null,

    @Json(name = "offerMinPrice")
    val offerMinPrice: Float? = null,

    @Json(name = "offerAvailability")
    val offerAvailability: List<Instant>? = null,
) : Serializable {

    /**
     * Computed again on every access, not stored. The same tag can give a different PoiType when
     * productlineId differs.
     */
    val poiType: PoiType
        get() = couchbasePoiType.toPoiType(productlineId)

    /**
     * Follows poiType, so it also depends on productlineId.
     */
    val isOfflineSavable: Boolean
        get() = poiType.isOfflineSavable()

    @Suppress("LongMethod")
    fun toPoiItemData(searchArea: SearchArea? = null): BasePoiItem {
        // Gives null when productlineId is null or unknown to ProductLine. In that case no
        // ProductLineCategory is made and mainProductLine is null in every branch.
        val productLine = ProductLine.fromProductLineId(productlineId)
        // A null category list becomes an empty list. For example, ["a","b"] becomes two
        // PoiCategory entries named "a" and "b".
        val productLineCategory = if (productLine != null) {
            ProductLineCategory(
                productLine,
                categories?.map { PoiCategory(name = it) }.orEmpty(),
            )
        } else null
        // This when returns a value with no else, so these four branches cover every PoiType. In
        // each branch a missing title becomes "" and a missing location becomes (0.0, 0.0).
        return when (poiType) {
            PoiType.DEFAULT ->
                DefaultPoiItem(
                    id = id,
                    name = title.orEmpty(),
                    location = location ?: SerializableLatLon(0.0, 0.0),
                    thumbnailUrl = imageUrl,
                    distanceBaseArea = searchArea,
                    mainProductLine = productLineCategory,
                    tourInfo = tourInfo?.toTourDurationInfo(),
                )

            // Custom items get no thumbnail or tour info, even when imageUrl or tourInfo is set.
            PoiType.CUSTOM ->
                CustomPoiItem(
                    id = id,
                    name = title.orEmpty(),
                    location = location ?: SerializableLatLon(0.0, 0.0),
                    distanceBaseArea = searchArea,
                    mainProductLine = productLineCategory,
                )

            // Start and end are the first and last entries in list order, with no sorting. [t1,
            // t2, t3] gives t1 to t3. A single entry gives the same start and end. An empty or
            // null list gives null for both.
            PoiType.OFFER ->
                OfferPoiItem(
                    id = id,
                    name = title.orEmpty(),
                    location = location ?: SerializableLatLon(0.0, 0.0),
                    thumbnailUrl = imageUrl,
                    mainProductLine = productLineCategory,
                    distanceBaseArea = searchArea,
                    offerStartDate = offerAvailability?.firstOrNull(),
                    offerEndDate = offerAvailability?.lastOrNull(),
                )

            // Built like the default case, but tourInfo is not passed on.
            PoiType.CAMPING ->
                CampingPoiItem(
                    id = id,
                    name = title.orEmpty(),
                    location = location ?: SerializableLatLon(0.0, 0.0),
                    thumbnailUrl = imageUrl,
                    distanceBaseArea = searchArea,
                    mainProductLine = productLineCategory,
                )
        }
    }
}
