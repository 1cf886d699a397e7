package de.renmeno.mobile.travelsuite.ui.mapPlugin

import de.renmeno.mobile.travelsuite.ui.mapPlugin.base.MarkerData

interface MarkerDataFetcher {
    /**
     * Null for a key that no shown marker has.
     */
    fun getMarkerDataById(markerKey: String): MarkerData?
}
