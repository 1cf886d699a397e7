/*
 * Sealed base for POI results that adds caller-settable userData to a location.
 */
package de.renmeno.mobile.core.apil.poi

sealed class PoiEntry : ILocation {
    abstract var userData: Any?
}
