/*
 * Maps one POI of the search index, as Moshi reads it from its JSON keys, onto the PoiItemData
 * that the screens show. toPoiItemData copies the scalar fields and gathers the twelve profiling
 * weights into a map keyed by ProfilingCategory. It also picks one main product line through
 * getMainProductLine, which checks the ten category lists in a fixed order. Weight keys absent
 * from the JSON leave their fields at 0.
 */
package de.renmeno.mobile.travelsuite.data.poi.models

import androidx.annotation.Keep
import de.renmeno.mobile.travelsuite.data.profiling.model.ProfilingCategory
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PoiItemData
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.SerializableLatLon
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.StartingLocation
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.TourDurationInfo
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A POI of the search index as PoiService returns it (read by [PoiJsonAdapter], keys as given there).
 * Only the first element of the list-valued title, description, tour length and tour duration is shown.
 */
@JsonClass(generateAdapter = true)
@Keep
data class Poi(
    @Json(name = "guid") val guid: String,
    @Json(name = "title") val name: List<String>,
    @Json(name = "longDesc") val longDesc: List<String>?,
    @Json(name = "imxtoolsN_productline_id") val productlines: List<Productline>,
    @Json(name = "imxtoolsN_tour_category_id") val tourCategories: List<TourCategory>?,
    @Json(name = "coord_long") val longitude: Double,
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
    @Json(name = "city") val city: String?,
    @Json(name = "coord_lat") val latitude: Double,
    @Json(name = "imageUrl") val imageUrl: String?,
    @Json(name = "score") val score: Double?,
    @Json(name = "street") val street: String?,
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
) {
    // name must hold at least one element, since first() throws on an empty list; the other list
    // fields may be null or empty and then give null. Only the first tour length is used, divided
    // by 1000, so [12500.0, 800.0] gives a distance of 12.5. The main product line is the first
    // non-null list in the order activities, nature, museum, tours, events, buildings, city,
    // shopping, service, food. A POI with museum and food lists therefore gets MUSEUM, and an
    // empty list still counts as present.
    fun toPoiItemData(startingLocation: StartingLocation?): PoiItemData = PoiItemData(
        id = guid,
        name = name.first(),
        location = SerializableLatLon(latitude = latitude, longitude = longitude),
        city = city,
        description = longDesc?.firstOrNull(),
        score = score,
        thumbnailUrl = imageUrl,
        productlines = productlines,
        tourCategories = tourCategories,
        mainProductLine = getMainProductLine(),
        tourInfo = TourDurationInfo(
            distance = tourLength?.firstOrNull()?.let { it / 1000 },
            duration = tourDuration?.firstOrNull()
        ),
        startingLocation = startingLocation,
        street = street,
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

    /**
     * The first product line whose category list is present, with those categories.
     */
    private fun getMainProductLine(): CategoryProductline? = listOf(
        Productline.ACTIVITIES to activityProductLine,
        Productline.NATURE to landscapeProductLine,
        Productline.MUSEUM to museumProductLine,
        Productline.TOURS to tourProductLine,
        Productline.EVENTS to eventProductLine,
        Productline.BUILDINGS to buildingProductLine,
        Productline.CITY to townscapeProductLine,
        Productline.SHOPPING to shoppingProductLine,
        Productline.SERVICE to serviceProductLine,
        Productline.FOOD to foodProductLine,
    ).firstOrNull { it.second != null }
        ?.let { (line, names) -> CategoryProductline(line, names!!.map { PoiCategory(name = it) }) }
}
