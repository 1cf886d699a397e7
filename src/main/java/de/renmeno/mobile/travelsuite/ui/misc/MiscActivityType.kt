/*
 * Maps each kind of misc screen to the navigation graph resource that MiscActivity inflates for
 * it.
 */
package de.renmeno.mobile.travelsuite.ui.misc

import androidx.annotation.NavigationRes
import app.resources3.NavigationIds

enum class MiscActivityType(@NavigationRes val navGraphRes: Int) {
    MISCELLANEOUS(NavigationIds.navigation_misc),
    PANNENHILFE(NavigationIds.navigation_pannenhilfe),
    MEMBER(NavigationIds.navigation_member),
    FLIGHT_COMPENSATION(NavigationIds.navigation_flight_compensation)
}
