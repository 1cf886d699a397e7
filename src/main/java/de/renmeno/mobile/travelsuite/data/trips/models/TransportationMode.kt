/*
 * Transport modes read from and written to JSON by their @Json names. Each mode carries a primary
 * and a secondary drawable resource id for its icon. generateAdapter = false leaves the conversion
 * to Moshi's standard enum handling, which uses these names and rejects unknown strings.
 */
package de.renmeno.mobile.travelsuite.data.trips.models

import androidx.annotation.Keep
import app.resources3.DrawableIds
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = false)
enum class TransportationMode(val primaryIconRes: Int, val secondaryIconRes: Int) {
    /**
     * The JSON value comes from this name, not the constant's name, so renaming a constant leaves
     * stored and received data readable.
     */
    @Json(name = "walk")
    WALK(DrawableIds.ic_walk_black_primary, DrawableIds.ic_walk_black_secondary),

    @Json(name = "bike")
    BIKE(DrawableIds.ic_bike_black_primary, DrawableIds.ic_bike_black_secondary),

    @Json(name = "car")
    CAR(DrawableIds.ic_car_black_primary, DrawableIds.ic_car_black_secondary),

    @Json(name = "caravan")
    CARAVAN(DrawableIds.ic_caravan_black_primary, DrawableIds.ic_caravan_black_secondary),

    @Json(name = "motorbike")
    MOTORBIKE(DrawableIds.ic_motorbike_black_primary, DrawableIds.ic_motorbike_black_secondary),

    @Json(name = "plane")
    PLANE(DrawableIds.ic_airplane_black_primary, DrawableIds.ic_airplane_black_secondary),

    @Json(name = "bus")
    BUS(DrawableIds.ic_bus_black_primary, DrawableIds.ic_bus_black_secondary),

    @Json(name = "train")
    TRAIN(DrawableIds.ic_train_black_primary, DrawableIds.ic_train_black_secondary),

    @Json(name = "ship")
    SHIP(DrawableIds.ic_ship_black_primary, DrawableIds.ic_ship_black_secondary),
}
