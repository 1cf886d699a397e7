/*
 * Common contract for anything that exposes a latitude and longitude pair.
 */
package de.renmeno.mobile.core.apil.poi

interface ILocation {
    val lat: Double
    val lon: Double
}
