/*
 * The shape-point index range of one maneuver, named after the routing JSON keys.
 */
package de.renmeno.mobile.navigationcomponent

import androidx.annotation.Keep

@Keep
internal data class ValhallaManeuver(val begin_shape_index: Int, val end_shape_index: Int)
