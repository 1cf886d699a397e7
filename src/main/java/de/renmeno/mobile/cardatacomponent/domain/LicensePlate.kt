/*
 * Holds a license plate as a district and a number, both nullable and defaulting to null. Moshi
 * finds its generated LicensePlateJsonAdapter through @JsonClass. Parcelable support writes
 * district and then number, and the creator reads them back in that same order, so both sides must
 * change together.
 */
package de.renmeno.mobile.cardatacomponent.domain

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LicensePlate(
    @Json(name = "district")
    val district: String? = null,

    @Json(name = "number")
    val number: String? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LicensePlate> = ParcelCreator()

        private class ParcelCreator : Parcelable.Creator<LicensePlate> {
            override fun createFromParcel(parcel: Parcel): LicensePlate {
                return LicensePlate(
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<LicensePlate?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString((this.district))
        parcel.writeString((this.number))
    }
}
