/*
 * Enumerates the tour kinds a user can filter by. Each entry joins a label resource, the
 * TourCategory values it covers, a query string and a deeplink key. Every entry carries two
 * separate keys: the Json name that Moshi uses to store it, and deeplinkKey, which fromDeeplink
 * looks up. These keys differ for several entries; for example, BIKE is stored as bike but found
 * through cycling.
 */
package de.renmeno.mobile.travelsuite.data.filters.model

import androidx.annotation.Keep
import androidx.annotation.StringRes

import de.renmeno.mobile.travelsuite.data.defaultPoi.model.TourCategory
import de.renmeno.mobile.travelsuite.data.filters.model.base.BaseFilterOption

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import app.resources3.StringIds

@JsonClass(generateAdapter = false)
@Keep
enum class TourFilterOption(
    @StringRes override val textRes: Int,
    val tourCategories: List<TourCategory>,
    val query: String? = null,
    val deeplinkKey: String,
) : BaseFilterOption {
    /**
     * This is the only entry that covers two TourCategory values; its query joins two clauses with
     * OR.
     */
    @Json(name = TOUR_TYPE_WALKING_AND_HIKING_KEY)
    WALKING_AND_HIKING(
        StringIds.place_filter_tour_type_walking_and_hiking,
        listOf(TourCategory.WALKING, TourCategory.HIKING),
        "imxtoolsN_tour_category_id:22804689 OR imxtoolsN_tour_category_id:22804636",
        "walkingAndHiking"
    ),

    @Json(name = TOUR_TYPE_BIKE_KEY)
    BIKE(
        StringIds.place_filter_tour_type_bike,
        listOf(TourCategory.BIKE),
        "imxtoolsN_tour_category_id:22804648",
        "cycling"
    ),

    @Json(name = TOUR_TYPE_CAR_AND_MOTORCYCLE_KEY)
    CAR_AND_MOTORCYCLE(
        StringIds.place_filter_tour_type_car_motorcycle,
        listOf(TourCategory.CAR_AND_MOTORCYCLE),
        "imxtoolsN_tour_category_id:22805311",
        "carsAndMotorcycle"
    ),

    @Json(name = TOUR_TYPE_RUNNING_AND_SKATING)
    RUNNING_AND_SKATING(
        StringIds.place_filter_tour_type_running_and_skating,
        listOf(TourCategory.RUNNING_AND_SKATING),
        "imxtoolsN_tour_category_id:22804666",
        "runningAndSkating"
    ),

    @Json(name = TOUR_TYPE_CLIMBING)
    CLIMBING(
        StringIds.place_filter_tour_type_climbing,
        listOf(TourCategory.CLIMBING),
        "imxtoolsN_tour_category_id:22804673",
        "rockclimbing"
    ),

    @Json(name = TOUR_TYPE_WINTER)
    WINTER(
        StringIds.place_filter_tour_type_winter,
        listOf(TourCategory.WINTER),
        "imxtoolsN_tour_category_id:22804678",
        "winterTour"
    );

    /**
     * The view tag is the constant name, for example CAR_AND_MOTORCYCLE, not either of the string
     * keys.
     */
    override val viewTag: String = name

    companion object {
        const val TOUR_TYPE_WALKING_AND_HIKING_KEY = "walkingAndHiking"
        const val TOUR_TYPE_BIKE_KEY = "bike"
        const val TOUR_TYPE_CAR_AND_MOTORCYCLE_KEY = "carAndMotorcycle"
        /**
         * The constants from here on drop the _KEY suffix, but like the ones above they serve only
         * as Json names.
         */
        const val TOUR_TYPE_RUNNING_AND_SKATING = "runningAndSkating"
        const val TOUR_TYPE_CLIMBING = "climbing"
        const val TOUR_TYPE_WINTER = "winter"
        /**
         * Every entry is selected by default.
         */
        val DEFAULT_OPTIONS = entries.toSet()

        /**
         * Get a [TourFilterOption] based on the deeplink key.
         *
         * @param deeplinkKey The deeplink key of the filter option.
         *
         * @return The specific [TourFilterOption] found in the entries, otherwise null.
         */
        fun fromDeeplink(deeplinkKey: String): TourFilterOption? {
            // Uses exact, case-sensitive equality, unlike CategoryFilterSubject.fromString. For
            // example, "Cycling" or "bike" return null, which the caller must handle.
            return entries.find { filterOption ->
                filterOption.deeplinkKey == deeplinkKey
            }
        }
    }
}
