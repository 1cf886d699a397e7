/*
 * Wraps an identification medium, kept as a raw JSON string, so it can be passed between Android
 * components as a Parcelable.
 */
package com.lanrelix.mobilitybox_ticketing_android.models

import android.os.Parcel
import android.os.Parcelable

data class MobilityboxIdentificationMedium(
    val identificationMediumJson: String
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The creator reads back exactly this one string, so any added field must be written here
        // and read there in the same order.
        out.writeString(identificationMediumJson)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MobilityboxIdentificationMedium> =
            object : Parcelable.Creator<MobilityboxIdentificationMedium> {
                override fun createFromParcel(parcel: Parcel): MobilityboxIdentificationMedium? {
                    return MobilityboxIdentificationMedium(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<MobilityboxIdentificationMedium?> = arrayOfNulls(size)
            }
    }
}
