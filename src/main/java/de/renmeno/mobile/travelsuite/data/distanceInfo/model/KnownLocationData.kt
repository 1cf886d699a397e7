package de.renmeno.mobile.travelsuite.data.distanceInfo.model

import de.renmeno.mobile.shared.data.location.SerializableLatLon
import de.renmeno.mobile.travelsuite.data.location.SearchArea
import de.renmeno.mobile.travelsuite.data.poi.model.DistanceInfo
import java.io.Serializable

interface KnownLocationData : Serializable {
    val location: SerializableLatLon

    val distanceInfo: DistanceInfo?

    /**
     * The use cases keep only the returned value and match results back to their inputs.
     */
    fun updateDistanceInfo(distanceInfo: DistanceInfo?): KnownLocationData

    val distanceBaseArea: SearchArea?
}
