/*
 * Contract exposing a GeoJSON property name paired with its string value.
 */
package de.renmeno.mobile.travelsuite.ui.mapPlugin.base

interface GeoJsonSwitchCase {
    val geoJsonName: String
    val geoJsonValue: String
}
