/*
 * Holds one vehicle data record, with the JSON names id and rev mapped to docId and revision, and
 * lets it travel in an Android Parcel. writeToParcel and VehicleDataCreator.createFromParcel must
 * list the fields in the same order, because a Parcel carries no field names. Each nullable enum,
 * Int or object field is written as a 0 or 1 flag, followed by the value only when the flag is 1.
 * Booleans become the ints 0 or 1, vehicleType travels as its enum name, and garageVehicle goes
 * through its own Parcelable methods.
 */
package de.renmeno.mobile.cardatacomponent.business

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import de.renmeno.mobile.cardatacomponent.domain.GarageVehicle
import de.renmeno.mobile.cardatacomponent.domain.VehicleType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class VehicleData(
        @Json(name = "id") val docId: String? = null,
        @Json(name = "rev") val revision: String? = null,
        val vehicleId: String? = null,
        val type: String = "vehicles_data",
        val isPrimary: Boolean = false,
        val fuelType: String? = null,
        val vehicleType: VehicleType? = null,
        val transmission: Int? = null,
        val pannenhilfeFuel: Int? = null,
        val garageVehicle: GarageVehicle? = null,
        val modified: Boolean = false,
        val deleted: Boolean = false
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(docId)
        out.writeString(revision)
        out.writeString(vehicleId)
        out.writeString(type)
        out.writeInt(if (isPrimary) 1 else 0)
        out.writeString(fuelType)
        if (vehicleType == null) out.writeInt(0)
        else {
            out.writeInt(1)
            // This is read back with VehicleType.valueOf, so renaming a constant makes parcels
            // that hold the old name throw on reading.
            out.writeString(vehicleType.name)
        }
        if (transmission == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(transmission)
        }
        if (pannenhilfeFuel == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(pannenhilfeFuel)
        }
        if (garageVehicle == null) out.writeInt(0)
        else {
            out.writeInt(1)
            garageVehicle.writeToParcel(out, flags)
        }
        out.writeInt(if (modified) 1 else 0)
        out.writeInt(if (deleted) 1 else 0)
    }

    private class VehicleDataCreator : Parcelable.Creator<VehicleData> {
        /**
         * Reads the values back in exactly the write order. For example, a transmission of 5 is
         * written as 1 then 5 and read as flag 1 then value 5, while a null is written as a single
         * 0 and read back as null.
         */
        override fun createFromParcel(parcel: Parcel) = VehicleData(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) null
                else VehicleType.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null
                else parcel.readInt(),
                if (parcel.readInt() == 0) null
                else parcel.readInt(),
                if (parcel.readInt() == 0) null
                else GarageVehicle.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0,
                parcel.readInt() != 0
        )

        override fun newArray(size: Int) = arrayOfNulls<VehicleData>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VehicleData> = VehicleDataCreator()
    }
}
