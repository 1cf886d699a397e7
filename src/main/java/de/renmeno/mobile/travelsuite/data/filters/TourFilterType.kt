/*
 * Defines the fixed set of tour-type filters. Each one bundles a display string resource, the tour
 * categories it covers, a search query over tour category ids and a label sent to analytics. Moshi
 * reads and writes each constant by its @Json name rather than its Kotlin name. The companion
 * repeats those names as string constants and collects every constant into one set.
 */
package de.renmeno.mobile.travelsuite.data.filters

import androidx.annotation.Keep

import de.renmeno.mobile.travelsuite.data.poi.models.TourCategory
import de.renmeno.tourset.R

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = false)
@Suppress("unused")
enum class TourFilterType(
    val textRes: Int,
    val tourCategories: List<TourCategory>,
    val query: String? = null,
    val analyticsLabel: String) {

    /**
     * This is the only constant covering two categories, so its query joins both category ids with
     * OR.
     */
    @Json(name = "walkingAndHiking")
    WALKING_AND_HIKING(
        textRes = R.string.place_filter_tour_type_walking_and_hiking,
        tourCategories = listOf(TourCategory.WALKING, TourCategory.HIKING),
        query = "imxtoolsN_tour_category_id:22804689 OR imxtoolsN_tour_category_id:22804636",
        analyticsLabel = "Spazieren und Wandern"
    ),
    @Json(name = "bike")
    BIKE(
        textRes = R.string.place_filter_tour_type_bike,
        tourCategories = listOf(TourCategory.BIKE),
        query = "imxtoolsN_tour_category_id:22804648",
        analyticsLabel = "Radfahren"
    ),
    @Json(name = "carAndMotorcycle")
    CAR_AND_MOTORCYCLE(
        textRes = R.string.place_filter_tour_type_car_motorcycle,
        tourCategories = listOf(TourCategory.CAR_AND_MOTORCYCLE),
        query = "imxtoolsN_tour_category_id:22805311",
        analyticsLabel = "Auto- und Motorradtouren"
    ),
    @Json(name = "runningAndSkating")
    RUNNING_AND_SKATING(
        textRes = R.string.place_filter_tour_type_running_and_skating,
        tourCategories = listOf(TourCategory.RUNNING_AND_SKATING),
        query = "imxtoolsN_tour_category_id:22804666",
        analyticsLabel = "Laufen und Skaten"
    ),
    @Json(name = "climbing")
    CLIMBING(
        textRes = R.string.place_filter_tour_type_climbing,
        tourCategories = listOf(TourCategory.CLIMBING),
        query = "imxtoolsN_tour_category_id:22804673",
        analyticsLabel = "Bergsteigen"
    ),
    @Json(name = "winter")
    WINTER(
        textRes = R.string.place_filter_tour_type_winter,
        tourCategories = listOf(TourCategory.WINTER),
        query = "imxtoolsN_tour_category_id:22804678",
        analyticsLabel = "Wintertouren"
    );

    companion object {
        /**
         * Holds all six constants in declaration order; being a set, it keeps that listing order
         * when iterated.
         */
        val LIST = setOf(
            WALKING_AND_HIKING,
            BIKE,
            CAR_AND_MOTORCYCLE,
            RUNNING_AND_SKATING,
            CLIMBING,
            WINTER
        )

        const val TOUR_TYPE_WALKING_AND_HIKING_KEY = "walkingAndHiking"
        const val TOUR_TYPE_BIKE_KEY = "bike"
        const val TOUR_TYPE_CAR_AND_MOTORCYCLE_KEY = "carAndMotorcycle"
        const val TOUR_TYPE_RUNNING_AND_SKATING = "runningAndSkating"
        const val TOUR_TYPE_CLIMBING = "climbing"
        const val TOUR_TYPE_WINTER = "winter"
    }
}
