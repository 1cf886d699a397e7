/*
 * Holds one stored vehicle record that Moshi reads from JSON, with the keys id and rev mapped onto
 * docId and revision, and that Android components pass around as a Parcelable. A Parcel carries no
 * field names, so writeToParcel and CREATOR.createFromParcel must handle the fields in exactly the
 * same order. The nested vehicle is written and read in place by LegacyVehicle's own parcel code.
 */
package de.renmeno.mobile.cardatacomponent.business

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import de.renmeno.mobile.cardatacomponent.domain.LegacyVehicle
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
@Deprecated(message = "To be removed due to structure changes")
data class LegacyVehicleData(
    @Json(name = "id") val docId: String? = null,
    @Json(name = "rev") val revision: String? = null,
    val vehicleId: String? = null,
    @Json(name = "vehicle") val vehicle: LegacyVehicle,
    val usedApiData: Boolean,
    val type: String = "vehicles_data",
    val isPrimary: Boolean = false,
    val emissionStandard: String? = null,
    val fuelType: String? = null,
    val consumption: Double? = null
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(docId)
        out.writeString(revision)
        out.writeString(vehicleId)
        vehicle.writeToParcel(out, flags)
        // Booleans go into the Parcel as ints, 1 or 0, and createFromParcel turns any non-zero
        // value back into true.
        out.writeInt(if (usedApiData) 1 else 0)
        out.writeString(type)
        out.writeInt(if (isPrimary) 1 else 0)
        out.writeString(emissionStandard)
        out.writeString(fuelType)

        // Nullable consumption is written as a presence flag followed by the value, so the reader
        // knows whether a double follows: 12.5 becomes 1 then 12.5, and null becomes just 0.
        consumption?.let {
            out.writeInt(1)
            out.writeDouble(it)
        } ?: out.writeInt(0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LegacyVehicleData> {
            override fun createFromParcel(parcel: Parcel) = LegacyVehicleData(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                LegacyVehicle.CREATOR.createFromParcel(parcel)!!,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readDouble() else null
            )

            override fun newArray(size: Int) = arrayOfNulls<LegacyVehicleData>(size)
        }
    }
}
