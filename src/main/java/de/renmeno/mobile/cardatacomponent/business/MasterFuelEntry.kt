/*
 * Carries one fuel entry, a key and a display text, which can be parsed from JSON and passed
 * through an Android Parcel.
 */
package de.renmeno.mobile.cardatacomponent.business

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MasterFuelEntry(
    @Json(name = "key") val key: String,
    @Json(name = "text") val text: String
) : Parcelable {
    override fun describeContents(): Int = 0
    /**
     * The write order must match the read order in createFromParcel, or key and text would be
     * swapped.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(key)
        out.writeString(text)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MasterFuelEntry> = object : Parcelable.Creator<MasterFuelEntry> {
            // A null string in the parcel throws at the non-null assertion.
            override fun createFromParcel(parcel: Parcel) = MasterFuelEntry(
                key = parcel.readString()!!,
                text = parcel.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<MasterFuelEntry>(size)
        }
    }
}
