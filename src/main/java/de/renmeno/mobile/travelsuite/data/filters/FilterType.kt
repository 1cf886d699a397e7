/*
 * Names the kinds of filter and links each one to a string resource for its button label. Each
 * kind also has a fixed key string. The @Json names use these keys when Moshi serialises the enum.
 * fromString maps the same keys back when raw JSON maps are read by hand.
 */
package de.renmeno.mobile.travelsuite.data.filters

import androidx.annotation.Keep
import androidx.annotation.StringRes
import de.renmeno.tourset.R
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
@Keep
enum class FilterType(
    @StringRes
    val buttonTextRes: Int
) {
    @Json(name = FILTER_TYPE_DISTANCE_KEY) DISTANCE(R.string.explore_filter_distance),
    @Json(name = FILTER_TYPE_CATEGORY_KEY) CATEGORY(R.string.explore_filter_category),
    @Json(name = FILTER_TYPE_ORDER_KEY) ORDER(R.string.explore_filter_order),
    @Json(name = FILTER_TYPE_TOUR_TYPE) TOUR_TYPE(R.string.place_filter_tour_type),
    @Json(name = FILTER_TYPE_TOUR_LENGTH) TOUR_LENGTH(R.string.place_filter_tour_length)
    ;

    companion object {
        private const val FILTER_TYPE_DISTANCE_KEY = "distance"
        private const val FILTER_TYPE_CATEGORY_KEY = "category"
        private const val FILTER_TYPE_ORDER_KEY = "order"
        private const val FILTER_TYPE_TOUR_TYPE = "tourType"
        private const val FILTER_TYPE_TOUR_LENGTH = "tourLength"

        @Suppress("ComplexMethod")
        fun fromString(filterTypeString: String?) : FilterType? {
            return when (filterTypeString) {
                FILTER_TYPE_DISTANCE_KEY -> DISTANCE
                FILTER_TYPE_CATEGORY_KEY -> CATEGORY
                FILTER_TYPE_ORDER_KEY -> ORDER
                FILTER_TYPE_TOUR_TYPE -> TOUR_TYPE
                FILTER_TYPE_TOUR_LENGTH -> TOUR_LENGTH
                else -> null
            }
        }
    }
}
