/*
 * Maps each tracking category to the string sent as eventCategory.
 */
package de.renmeno.mobile.weathercomponent.business.tracking

enum class EventCategory(val paramValue: String) {
    Weather("Trips Weather")
}
