/*
 * Holds a distance value as a filter with order 2, serialized under the "distance" key. The
 * companion holds bounds and a default of 30. The button text combines the filter type's label
 * with the distance formatted in kilometres.
 */
package de.renmeno.mobile.travelsuite.data.filters

import android.content.Context
import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.renmeno.tourset.R

@Keep
@JsonClass(generateAdapter = true)
class DistanceFilterItem(@Json(name = "distance") val distance: Int) :
        FilterItem(filterType = FilterType.DISTANCE, order = 2) {

    companion object {
        const val MIN_DISTANCE = 3
        const val MAX_DISTANCE = 100

        val DEFAULT = DistanceFilterItem(distance = 30)
    }

    /**
     * The subtraction sorts by ascending distance. For example, 30 against 10 gives 20. A
     * non-distance item is compared by filter order.
     */
    override fun compareTo(other: FilterItem): Int {
        return if (other is DistanceFilterItem) {
            this.distance - other.distance
        } else {
            // A distance item (order 2) against a category item (order 1) gives a positive result,
            // so distance sorts after category.
            this.order.compareTo(other.order)
        }
    }

    /**
     * For distance 30, distance_km_x is formatted with 30. That result and the type label then
     * fill explore_filter_value_set.
     */
    override fun getButtonText(context: Context): String {
        return context.getString(
            R.string.explore_filter_value_set,
            context.getString(filterType.buttonTextRes),
            context.getString(R.string.distance_km_x, distance))
    }
}
