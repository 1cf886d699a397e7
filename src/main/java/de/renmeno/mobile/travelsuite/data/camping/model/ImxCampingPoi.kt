/*
 * Moshi's generated adapter reads one camping search hit from JSON into this class, and
 * toPoiItemData turns it into a CampingPoiItem. The conversion maps each raw product line to a
 * ProductLine, chooses the main product line, and takes the first entry of the title and
 * description lists.
 */
package de.renmeno.mobile.travelsuite.data.camping.model

import de.renmeno.mobile.shared.data.location.SerializableLatLon
import de.renmeno.mobile.travelsuite.data.location.SearchArea
import de.renmeno.mobile.travelsuite.data.poi.model.ImxBasePoi
import de.renmeno.mobile.travelsuite.data.poi.model.ImxProductLine
import de.renmeno.mobile.travelsuite.data.poi.model.ProductLine
import de.renmeno.mobile.travelsuite.data.poi.model.ProductLineCategory

import androidx.annotation.Keep

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class ImxCampingPoi(
    @Json(name = "guid")
    override val guid: String,
    @Json(name = "title")
    override val name: List<String>,
    @Json(name = "street")
    override val street: String?,
    @Json(name = "imx_streetno")
    override val streetNumbers: List<String>?,
    @Json(name = "city")
    override val city: String?,
    @Json(name = "zipcode")
    override val zipcode: String?,
    @Json(name = "imxKeyLc_country")
    override val countries: List<String>?,
    @Json(name = "coord_long")
    override val longitude: Double,
    @Json(name = "coord_lat")
    override val latitude: Double,
    @Json(name = "longDesc")
    override val longDesc: List<String>?,
    @Json(name = "imageUrl")
    val imageUrl: String?,
    @Json(name = "geodist()")
    val distance: Double?,

    @Json(name = "imxtoolsN_productline_id") val productLines: List<ImxProductLine>
) : ImxBasePoi() {
    /**
     * The name list must hold at least one entry, or first() throws. A non-null but empty longDesc
     * throws too; only a null longDesc gives a null description.
     */
    override fun toPoiItemData(searchArea: SearchArea?): CampingPoiItem {
        val productLines = productLines.map { it.toProductLine() }
        // For example, [Campsite, CampingPitch] picks CampingPitch, while [] or [Campsite] falls
        // back to Campsite.
        val primaryProductLine = ProductLine.CampingPitch.takeIf {
            productLines.contains(
                ProductLine.CampingPitch
            )
        } ?: ProductLine.Campsite

        // The API distance is passed on next to the search area it was measured from. The main
        // product line is given no categories.
        return CampingPoiItem(
            id = guid,
            name = name.first(),
            location = SerializableLatLon(
                latitude = latitude,
                longitude = longitude
            ),
            city = city,
            description = longDesc?.first(),
            thumbnailUrl = imageUrl,
            distanceBaseArea = searchArea,
            linearDistanceFromApi = distance,
            productLines = productLines,
            mainProductLine = ProductLineCategory(
                productLine = primaryProductLine,
                categories = emptyList()
            )
        )
    }
}
