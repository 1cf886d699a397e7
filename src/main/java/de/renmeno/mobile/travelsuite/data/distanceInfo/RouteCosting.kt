/*
 * Lists two costing modes, each pairing a string value with a drawable resource id for its icon.
 */
package de.renmeno.mobile.travelsuite.data.distanceInfo

import app.resources3.DrawableIds

enum class RouteCosting(val value: String, val iconResId: Int) {
    Pedestrian("pedestrian", DrawableIds.ic_walk_black_secondary),
    Auto("auto", DrawableIds.ic_car_black_secondary),
}
