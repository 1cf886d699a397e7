/*
 * Top level of the parsed routing reply, wrapping its single trip.
 */
package de.renmeno.mobile.navigationcomponent

import androidx.annotation.Keep

@Keep
internal data class ValhallaRoute(val trip: ValhallaTrip)
