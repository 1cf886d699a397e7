/*
 * One routing leg; getRoute decodes its shape as a precision-6 polyline.
 */
package de.renmeno.mobile.navigationcomponent

import androidx.annotation.Keep

@Keep
internal data class ValhallaLeg(val maneuvers: List<ValhallaManeuver>, val shape: String)
