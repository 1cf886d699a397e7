/*
 * Stores a search radius as a whole number, with 5 as the default, and turns it into button text
 * through string resources.
 */
package de.renmeno.mobile.travelsuite.data.filters.model

import android.content.Context

import androidx.annotation.Keep

import de.renmeno.mobile.travelsuite.data.filters.model.base.BaseFilter
import de.renmeno.mobile.travelsuite.data.filters.model.base.FilterSettingType

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import app.resources3.StringIds

@JsonClass(generateAdapter = true)
@Keep
data class DistanceFilterItem(
    @Json(name = "distance") val distance: Int,
) : BaseFilter(FilterSettingType.DISTANCE, 2), Comparable<BaseFilter> {

    /**
     * Subtraction orders distance filters ascending. For example, 5 against 20 gives -15. Any
     * other filter kind always gets -1.
     */
    override fun compareTo(other: BaseFilter): Int {
        return when (other) {
            is DistanceFilterItem -> distance - other.distance
            else -> -1
        }
    }

    override fun areDefaultOptionsSelected(): Boolean = this == DEFAULT

    /**
     * Builds the text in two steps: the distance fills distance_km_x, then that result and the
     * filter type label together fill explore_filter_value_set.
     */
    override fun getButtonText(context: Context): String {
        val filterTypeText = context.getString(filterType.buttonTextRes)
        val distanceText = context.getString(StringIds.distance_km_x, distance)

        return context.getString(StringIds.explore_filter_value_set, filterTypeText, distanceText)
    }

    companion object {
        val DEFAULT = DistanceFilterItem(5)

        /**
         * The range 3 to 100 is only declared here. This class does not apply it when a filter is
         * constructed or parsed.
         */
        const val MIN_DISTANCE = 3
        const val MAX_DISTANCE = 100
    }
}
