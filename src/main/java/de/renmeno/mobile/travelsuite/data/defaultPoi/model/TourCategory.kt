/*
 * Lists the tour kinds, each with a numeric category id, an icon drawable resource and a GeoJSON
 * feature key. @Keep stops code shrinking from removing it, and generateAdapter = false means
 * Moshi gets no generated adapter for it.
 */
package de.renmeno.mobile.travelsuite.data.defaultPoi.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import app.resources3.DrawableIds

@Keep
@JsonClass(generateAdapter = false)
enum class TourCategory (val categoryId: Int, val iconResId: Int, val geoJsonfeatureKey: String) {
    WALKING(22804689, DrawableIds.ic_walk_black_primary, "walking"),
    HIKING(22804636, DrawableIds.ic_walk_black_primary, "hiking"),
    BIKE(22804648, DrawableIds.ic_bike_black_primary, "bike"),
    CAR_AND_MOTORCYCLE(22805311, DrawableIds.ic_tour_car, "car"),
    RUNNING_AND_SKATING(22804666, DrawableIds.ic_run, "running"),
    CLIMBING(22804673, DrawableIds.ic_climbing, "climbing"),
    WINTER(22804678, DrawableIds.ic_tour_winter, "winter");

    companion object {
        /**
         * Scans all values in declaration order and returns the first match, or null for an
         * unknown id.
         */
        fun fromCategoryId(categoryId: Int): TourCategory? {
            return values().find { it.categoryId == categoryId }
        }
    }
}
