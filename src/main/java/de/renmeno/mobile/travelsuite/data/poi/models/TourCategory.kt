/*
 * Lists tour categories, each pairing a numeric category id with a drawable icon. fromCategoryId
 * returns the first constant whose id matches, or null when none does.
 */
package de.renmeno.mobile.travelsuite.data.poi.models

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import de.renmeno.tourset.R

@Keep
@JsonClass(generateAdapter = false)
enum class TourCategory(
    val categoryId: Int,
    val iconResId: Int
) {
    WALKING(22804689, R.drawable.ic_walk),
    HIKING(22804636, R.drawable.ic_walk),
    BIKE(22804648, R.drawable.ic_bike),
    CAR_AND_MOTORCYCLE(22805311, R.drawable.ic_tour_car),
    RUNNING_AND_SKATING(22804666, R.drawable.ic_run),
    CLIMBING(22804673, R.drawable.ic_climbing),
    WINTER(22804678, R.drawable.ic_tour_winter);

    companion object {
        /**
         * This is a linear scan over all seven constants; an unknown id yields null rather than an
         * exception.
         */
        fun fromCategoryId(categoryId: Int): TourCategory? =
            values().firstOrNull { it.categoryId == categoryId }
    }
}
