/*
 * Lists the POI categories. Each category ties a numeric product line id to a label string, an
 * icon drawable and an analytics label, and Moshi reads and writes each constant by its @Json
 * name. fromProductlineId maps an id back to its constant, and isBackendProdcutLine separates
 * CUSTOM and SUGGESTIONS from the rest.
 */
package de.renmeno.mobile.travelsuite.data.poi.models

import androidx.annotation.Keep
import de.renmeno.tourset.R
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = false)
@Keep
enum class Productline(val productlineId: Int, val textRes: Int, val iconResId: Int, val analyticsLabel: String) : Serializable {
    @Json(name = "activities")
    ACTIVITIES(200000001, R.string.poi_category_activities, R.drawable.ic_masks, "activity"),
    @Json(name = "nature")
    NATURE(200000003, R.string.poi_category_nature, R.drawable.ic_tree, "landscape"),
    @Json(name = "museum")
    MUSEUM(200000004, R.string.poi_category_museum, R.drawable.ic_bank, "museum"),
    @Json(name = "tours")
    TOURS(100012000, R.string.poi_category_tours, R.drawable.ic_sign, "tour"),
    @Json(name = "food")
    FOOD(100002100, R.string.poi_category_food, R.drawable.ic_food, "gastro"),
    @Json(name = "events")
    EVENTS(200000008, R.string.poi_category_events, R.drawable.ic_calendar, "event"),
    @Json(name = "buildings")
    BUILDINGS(200000002, R.string.poi_category_buildings, R.drawable.ic_buildings, "building"),
    @Json(name = "city")
    CITY(200000007, R.string.poi_category_city, R.drawable.ic_inner_city, "townscape"),
    @Json(name = "shopping")
    SHOPPING(200000006, R.string.poi_category_shopping, R.drawable.ic_shopping, "shopping"),
    @Json(name = "hotels")
    HOTELS(100001000, R.string.poi_category_hotels, R.drawable.ic_hotels, "hotel"),
    @Json(name = "service")
    SERVICE(200000005, R.string.poi_category_service, R.drawable.ic_car, "service"),
    @Json(name = "custom")
    CUSTOM(-1, R.string.poi_category_custom, R.drawable.ic_star_black_primary, "custom"),
    @Json(name = "suggestions")
    SUGGESTIONS(-2, R.string.poi_category_adac_suggestion, R.drawable.ic_explore_off, "all");

    companion object {
        /**
         * Scans the constants in declaration order. A null id, or one that no constant carries
         * such as 0, yields null, while 100012000 yields TOURS.
         */
        fun fromProductlineId(id: Int?): Productline? = values().firstOrNull { it.productlineId == id }
    }

    /**
     * Returns false only for SUGGESTIONS and CUSTOM, the two constants with negative ids, -2 and
     * -1.
     */
    fun isBackendProdcutLine() = this != SUGGESTIONS && this != CUSTOM
}
