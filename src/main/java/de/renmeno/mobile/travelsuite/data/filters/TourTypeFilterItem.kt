/*
 * Models the tour-type filter as a FilterItem with a fixed type and order 3, read from the
 * tourTypes key, and compares items as sets of tour types.
 */
package de.renmeno.mobile.travelsuite.data.filters

import androidx.annotation.Keep

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
class TourTypeFilterItem(
    @Json(name = "tourTypes")
    val tourFilterTypes: List<TourFilterType>
) : FilterItem(filterType = FilterType.TOUR_TYPE, order = 3) {

    companion object {
        /**
         * Starts with all six types selected; it lists CLIMBING before RUNNING_AND_SKATING, unlike
         * TourFilterType.LIST, which comparison ignores.
         */
        val DEFAULT =
            TourTypeFilterItem(
                tourFilterTypes = listOf(
                    TourFilterType.WALKING_AND_HIKING,
                    TourFilterType.BIKE,
                    TourFilterType.CAR_AND_MOTORCYCLE,
                    TourFilterType.CLIMBING,
                    TourFilterType.RUNNING_AND_SKATING,
                    TourFilterType.WINTER
                )
            )
    }

    /**
     * Returns 0 only when each list contains every type of the other, otherwise -1, never a
     * positive value.
     */
    override fun compareTo(other: FilterItem): Int =
        if (other is TourTypeFilterItem && tourFilterTypes.containsAll(other.tourFilterTypes) && other.tourFilterTypes.containsAll(
                tourFilterTypes
            )
        ) {
            0
        } else {
            -1
        }

    /**
     * Mutual containsAll ignores order and repeats, so [BIKE, BIKE] equals [BIKE].
     */
    override fun equals(other: Any?): Boolean =
        other is TourTypeFilterItem && tourFilterTypes.containsAll(other.tourFilterTypes) &&
                other.tourFilterTypes.containsAll(tourFilterTypes)

    /**
     * Vergleicht, ob beide Items gleich viele Tourtypen enthalten.
     */
    infix fun isContentSame(other: TourTypeFilterItem): Boolean =
        other.tourFilterTypes.size == tourFilterTypes.size
}
