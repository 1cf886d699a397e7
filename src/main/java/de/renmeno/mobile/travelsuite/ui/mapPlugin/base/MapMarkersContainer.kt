/*
 * Supplies the current on-map markers that MapDiffResolver diffs new marker data against.
 */
package de.renmeno.mobile.travelsuite.ui.mapPlugin.base

interface MapMarkersContainer {
    val markers: List<MarkerOnMap>
}
