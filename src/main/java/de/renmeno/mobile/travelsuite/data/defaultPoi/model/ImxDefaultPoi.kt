/*
 * Holds one point of interest decoded from a JSON record by a Moshi-generated adapter and turns it
 * into the DefaultPoiItem model used by the overview list. toPoiItemData is the single outward
 * path. It copies identity and location, takes the first element of the list-valued text and tour
 * fields, and bundles the twelve profiling weights into a map. getMainProductLine feeds it by
 * picking one main product line from ten optional category lists in a fixed priority order. The
 * class holds no mutable state, so mapping the same instance twice gives equal results.
 */
package de.renmeno.mobile.travelsuite.data.defaultPoi.model

import androidx.annotation.Keep
import de.renmeno.mobile.shared.data.location.SerializableLatLon
import de.renmeno.mobile.travelsuite.data.location.SearchArea
import de.renmeno.mobile.travelsuite.data.poi.model.ImxBasePoi
import de.renmeno.mobile.travelsuite.data.poi.model.ImxProductLine
import de.renmeno.mobile.travelsuite.data.poi.model.PoiCategory
import de.renmeno.mobile.travelsuite.data.poi.model.ProductLine
import de.renmeno.mobile.travelsuite.data.poi.model.ProductLineCategory
import de.renmeno.mobile.travelsuite.data.profiling.model.ProfilingCategory
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.DefaultPoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.TourDurationInfo
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The generated adapter fills each constructor parameter from the JSON key named in its Json
 * annotation. If a key is missing for a non-null parameter with no default, such as guid, title or
 * the coordinates, decoding fails. Missing motive keys fall back to a weight of 0. Keep stops code
 * shrinking from removing the class the adapter builds.
 */
@JsonClass(generateAdapter = true)
@Keep
data class ImxDefaultPoi(
    @Json(name = "guid") override val guid: String,
    @Json(name = "title") override val name: List<String>,
    @Json(name = "longDesc") override val longDesc: List<String>?,
    @Json(name = "imxtoolsN_productline_id") val productLines: List<ImxProductLine>,
    @Json(name = "imxtoolsN_tour_category_id") val tourCategories: List<TourCategory>?,
    @Json(name = "coord_long") override val longitude: Double,
    @Json(name = "coord_lat") override val latitude: Double,
    @Json(name = "contentType") val contentType: String?,
    @Json(name = "imxtools_activity_category") val activityProductLine: List<String>?,
    @Json(name = "imxtools_landscape_category") val landscapeProductLine: List<String>?,
    @Json(name = "imxtools_museum_category") val museumProductLine: List<String>?,
    @Json(name = "imxtools_tour_category") val tourProductLine: List<String>?,
    @Json(name = "imxtools_event_category") val eventProductLine: List<String>?,
    @Json(name = "imxtools_building_category") val buildingProductLine: List<String>?,
    @Json(name = "imxtools_townscape_category") val townscapeProductLine: List<String>?,
    @Json(name = "imxtools_shopping_category") val shoppingProductLine: List<String>?,
    @Json(name = "imxtools_service_category") val serviceProductLine: List<String>?,
    @Json(name = "imxtools_gastro_category") val foodProductLine: List<String>?,
    @Json(name = "imxtoolsN_tour_duration") val tourDuration: List<Int>?,
    @Json(name = "imxtoolsF_tour_length") val tourLength: List<Double>?,
    @Json(name = "city") override val city: String?,
    @Json(name = "imageUrl") val imageUrl: String?,
    @Json(name = "score") val score: Double?,
    @Json(name = "street") override val street: String?,
    @Json(name = "geodist()") val distance: Double?,
    // Profiling data
    @Json(name = "imxNSg_motive_a1") val categoryA1Weight: Int = 0,
    @Json(name = "imxNSg_motive_a2") val categoryA2Weight: Int = 0,
    @Json(name = "imxNSg_motive_a3") val categoryA3Weight: Int = 0,
    @Json(name = "imxNSg_motive_a4") val categoryA4Weight: Int = 0,
    @Json(name = "imxNSg_motive_b1") val categoryB1Weight: Int = 0,
    @Json(name = "imxNSg_motive_b2") val categoryB2Weight: Int = 0,
    @Json(name = "imxNSg_motive_c1") val categoryC1Weight: Int = 0,
    @Json(name = "imxNSg_motive_c2") val categoryC2Weight: Int = 0,
    @Json(name = "imxNSg_motive_d1") val categoryD1Weight: Int = 0,
    @Json(name = "imxNSg_motive_d2") val categoryD2Weight: Int = 0,
    @Json(name = "imxNSg_motive_e1") val categoryE1Weight: Int = 0,
    @Json(name = "imxNSg_motive_e2") val categoryE2Weight: Int = 0,
) : ImxBasePoi() {
    // Title, description, tour length and tour duration arrive as lists, and only their first
    // elements are used. An empty title list makes name.first() throw, and so does an empty but
    // present longDesc. The tour length is divided by 1000, so 2500.0 becomes 2.5, and a missing
    // length or duration stays null. The passed search area is stored unchanged as
    // distanceBaseArea, next to the API's own geodist() distance.
    override fun toPoiItemData(searchArea: SearchArea?): DefaultPoiItem {
        // productLines is mapped element by element and kept separate from mainProductLine, which
        // comes only from the per-line category fields. The weightings map always holds all twelve
        // profiling categories, with 0 for any motive the record lacked.
        return DefaultPoiItem(
            id = guid,
            name = name.first(),
            location = SerializableLatLon(latitude = latitude, longitude = longitude),
            city = city,
            description = longDesc?.first(),
            thumbnailUrl = imageUrl,
            productLines = productLines.map { it.toProductLine() },
            tourCategories = tourCategories,
            tourInfo = TourDurationInfo(
                distance = tourLength?.first()?.let { it / 1000 },
                duration = tourDuration?.first(),
            ),
            mainProductLine = getMainProductLine(),
            distanceBaseArea = searchArea,
            score = score,
            linearDistanceFromApi = distance,
            profilingCategoryWeightings = mapOf(
                ProfilingCategory.A1 to categoryA1Weight,
                ProfilingCategory.A2 to categoryA2Weight,
                ProfilingCategory.A3 to categoryA3Weight,
                ProfilingCategory.A4 to categoryA4Weight,
                ProfilingCategory.B1 to categoryB1Weight,
                ProfilingCategory.B2 to categoryB2Weight,
                ProfilingCategory.C1 to categoryC1Weight,
                ProfilingCategory.C2 to categoryC2Weight,
                ProfilingCategory.D1 to categoryD1Weight,
                ProfilingCategory.D2 to categoryD2Weight,
                ProfilingCategory.E1 to categoryE1Weight,
                ProfilingCategory.E2 to categoryE2Weight,
            ),
        )
    }

    // The first non-null category list in branch order wins. A record with both museum and
    // shopping lists gets Museum, and its shopping list is ignored. An empty but present list
    // still wins and yields a ProductLineCategory with no categories. Each string becomes a
    // PoiCategory carrying only a name, and the result is null only when all ten lists are null.
    private fun getMainProductLine(): ProductLineCategory? =
        when {
            activityProductLine != null -> ProductLineCategory(
                ProductLine.Activities,
                activityProductLine.map { PoiCategory(name = it) }
            )
            // The landscape list maps to ProductLine.Nature, so the JSON key and the product line
            // name differ here.
            landscapeProductLine != null -> ProductLineCategory(
                ProductLine.Nature,
                landscapeProductLine.map { PoiCategory(name = it) }
            )
            museumProductLine != null -> ProductLineCategory(
                ProductLine.Museum,
                museumProductLine.map { PoiCategory(name = it) }
            )
            tourProductLine != null -> ProductLineCategory(
                ProductLine.Tours,
                tourProductLine.map { PoiCategory(name = it) }
            )
            eventProductLine != null -> ProductLineCategory(
                ProductLine.Events,
                eventProductLine.map { PoiCategory(name = it) }
            )
            buildingProductLine != null -> ProductLineCategory(
                ProductLine.Buildings,
                buildingProductLine.map { PoiCategory(name = it) }
            )
            // Townscape entries map to ProductLine.Attractions.
            townscapeProductLine != null -> ProductLineCategory(
                ProductLine.Attractions,
                townscapeProductLine.map { PoiCategory(name = it) }
            )
            shoppingProductLine != null -> ProductLineCategory(
                ProductLine.Shopping,
                shoppingProductLine.map { PoiCategory(name = it) }
            )
            serviceProductLine != null -> ProductLineCategory(
                ProductLine.Service,
                serviceProductLine.map { PoiCategory(name = it) }
            )
            // Gastro entries, read into foodProductLine, map to Restaurants and are checked last
            // before the fallback to null.
            foodProductLine != null -> ProductLineCategory(
                ProductLine.Restaurants,
                foodProductLine.map { PoiCategory(name = it) }
            )
            else -> null
        }
}
