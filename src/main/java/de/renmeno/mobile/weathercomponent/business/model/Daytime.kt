/*
 * A day-or-night flag that decides whether the day or the night weather icon is shown.
 */
package de.renmeno.mobile.weathercomponent.business.model

enum class Daytime {
    DAY,
    NIGHT
}
