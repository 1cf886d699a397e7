package de.renmeno.mobile.travelsuite.ui.mapPlugin

import de.renmeno.mobile.travelsuite.ui.mapPlugin.base.MarkerData

interface MarkerDataFetcher {
    /**
     * Non-null return type, so there is no null result for an unknown key.
     */
    fun getMarkerDataById(markerKey: String): MarkerData
}
