/*
 * Lists the filter kinds, each with a button-label resource. Moshi has no generated adapter here,
 * so its standard enum handling reads the @Json names. fromString repeats the same key mapping by
 * hand, so both directions rely on the shared constants, and renaming one changes the stored and
 * parsed form.
 */
package de.renmeno.mobile.travelsuite.data.filters.model.base

import androidx.annotation.Keep

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import resources.R

@Keep
@JsonClass(generateAdapter = false)
enum class FilterSettingType(
    val buttonTextRes: Int
) {
    @Json(name = FILTER_TYPE_DISTANCE_KEY)
    DISTANCE(buttonTextRes = R.string.explore_filter_distance),

    @Json(name = FILTER_TYPE_CATEGORY_KEY)
    CATEGORY(buttonTextRes = R.string.explore_filter_category),

    @Json(name = FILTER_TYPE_ORDER_KEY)
    ORDER(buttonTextRes = R.string.explore_filter_order),

    @Json(name = FILTER_TYPE_TOUR_TYPE)
    TOUR_TYPE(buttonTextRes = R.string.place_filter_tour_type),

    @Json(name = FILTER_TYPE_CAMPING_POI_TYPE)
    CAMPING_POI_TYPE(buttonTextRes = R.string.place_filter_camping_poi_type_title),

    @Json(name = FILTER_TYPE_TOUR_LENGTH)
    TOUR_LENGTH(buttonTextRes = R.string.place_filter_tour_length),
    /**
     * This semicolon ends the constant list so the companion object can follow.
     */
    ;

    companion object {
        const val FILTER_TYPE_DISTANCE_KEY = "distance"
        const val FILTER_TYPE_CATEGORY_KEY = "category"
        const val FILTER_TYPE_ORDER_KEY = "order"
        const val FILTER_TYPE_TOUR_TYPE = "tourType"
        const val FILTER_TYPE_CAMPING_POI_TYPE = "campingPoiType"
        const val FILTER_TYPE_TOUR_LENGTH = "tourLength"

        /**
         * Matching is exact and case-sensitive: "tourType" gives TOUR_TYPE, while "TOUR_TYPE",
         * null or an unknown key gives null.
         */
        fun fromString(text: String?): FilterSettingType? {
            return when (text) {
                FILTER_TYPE_DISTANCE_KEY -> DISTANCE
                FILTER_TYPE_CATEGORY_KEY -> CATEGORY
                FILTER_TYPE_ORDER_KEY -> ORDER
                FILTER_TYPE_TOUR_TYPE -> TOUR_TYPE
                FILTER_TYPE_CAMPING_POI_TYPE -> CAMPING_POI_TYPE
                FILTER_TYPE_TOUR_LENGTH -> TOUR_LENGTH
                else -> null
            }
        }
    }
}
