/*
 * Writes a LatLon as two doubles, latitude then longitude, and create reads them back in that same
 * order.
 */
package de.renmeno.mobile.geocodingcomponent.parcelizers

import android.os.Parcel
import app.maps.LatLon

internal object LatLonParceler {
    fun create(parcel: Parcel): LatLon {
        return LatLon(parcel.readDouble(), parcel.readDouble())
    }

    fun LatLon.write(parcel: Parcel, @Suppress("UNUSED_PARAMETER") flags: Int) {
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
    }
}
