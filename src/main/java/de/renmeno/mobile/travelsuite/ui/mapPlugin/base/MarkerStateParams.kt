/*
 * Supplies the optional GeoJsonLayer that a marker's state refers to.
 */
package de.renmeno.mobile.travelsuite.ui.mapPlugin.base

import de.renmeno.mobile.travelsuite.ui.mapPois.polylines.GeoJsonLayer

interface MarkerStateParams {
    val geoJsonLayer: GeoJsonLayer?
}
