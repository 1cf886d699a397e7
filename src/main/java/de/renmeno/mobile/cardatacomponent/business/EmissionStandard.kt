/*
 * Holds an emission standard whose key, numeric value and text are each optional, and moves it
 * through a Parcel by hand. writeToParcel and the creator must agree on one order: key, presence
 * flag with optional value, then text.
 */
package de.renmeno.mobile.cardatacomponent.business

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * An emission standard / Schadstoffklasse.
 *
 * @see EmissionStandardJsonAdapter
 */
@JsonClass(generateAdapter = true)
data class EmissionStandard(
    @Json(name = "key") val key: String?,
    @Json(name = "value") val value: Int?,
    @Json(name = "text") val text: String?
) : Parcelable {
    private class EmissionStandardCreator : Parcelable.Creator<EmissionStandard> {
        /**
         * Reads follow the write order exactly, so a parcel holding key, 1, 4, text yields value
         * 4, while key, 0, text yields a null value and consumes no extra int.
         */
        override fun createFromParcel(parcel: Parcel): EmissionStandard = EmissionStandard(
            key = parcel.readString(),
            value = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            },
            text = parcel.readString()
        )

        override fun newArray(size: Int): Array<EmissionStandard?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(key)
        // a 0 marks a missing value; otherwise a 1 is followed by the value
        if (value == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(value)
        }
        out.writeString(text)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EmissionStandard> = EmissionStandardCreator()
    }
}
