/*
 * The trip's legs in reply order; getRoute joins their decoded shapes.
 */
package de.renmeno.mobile.navigationcomponent

import androidx.annotation.Keep

@Keep
internal data class ValhallaTrip(val legs: List<ValhallaLeg>)
