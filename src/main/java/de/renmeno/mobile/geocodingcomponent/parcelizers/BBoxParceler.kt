/*
 * Writes an optional LatLonBounds to an Android Parcel and reads it back, using a one-byte
 * presence flag followed by four doubles.
 */
package de.renmeno.mobile.geocodingcomponent.parcelizers

import android.os.Parcel
import app.shared.common.geo.LatLonBounds

internal object BBoxParceler {
    fun create(parcel: Parcel): LatLonBounds? =
        if (parcel.readByte().toInt() == 0) {
            null
        } else {
            LatLonBounds(
                minLat = parcel.readDouble(),
                minLon = parcel.readDouble(),
                maxLat = parcel.readDouble(),
                maxLon = parcel.readDouble()
            )
        }

    fun LatLonBounds?.write(parcel: Parcel, @Suppress("UNUSED_PARAMETER") flags: Int) {
        if (this == null)
            parcel.writeByte(0)
        else {
            parcel.writeByte(1)
            parcel.writeDouble(minLat)
            parcel.writeDouble(minLon)
            parcel.writeDouble(maxLat)
            parcel.writeDouble(maxLon)
        }
    }
}
