/*
 * A vehicle record that Moshi maps to and from JSON through a generated adapter, and that Android
 * can pass between components because it implements Parcelable by hand. writeToParcel and the
 * Parcel constructor must handle the same fields in the same order. Nullable values that are not
 * strings are written as a 1 or 0 presence flag, followed by the value only when the flag is 1.
 * Strings rely on writeString's own null handling. Enums travel by constant name, and nested types
 * through their own writeToParcel and CREATOR.
 */
package de.renmeno.mobile.cardatacomponent.domain

import android.os.Parcel
import android.os.Parcelable
import app.config4.InstantCet
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.renmeno.mobile.cardatacomponent.apil.AxlesType
import de.renmeno.mobile.cardatacomponent.apil.GarageVehicleType
import de.renmeno.mobile.cardatacomponent.apil.PetrolType
import de.renmeno.mobile.cardatacomponent.apil.PlugType
import de.renmeno.mobile.cardatacomponent.apil.TrailerType
import de.renmeno.mobile.cardatacomponent.business.EmissionStandard
import de.renmeno.mobile.cardatacomponent.business.VehicleColor

/**
 * Every property defaults to null, so the generated adapter accepts JSON that leaves out any key.
 * Note that the JSON key "DataSourceRef" fills tetKey rather than a property of the same name.
 */
@JsonClass(generateAdapter = true)
data class GarageVehicle(
    @Json(name = "referenceId")
    val referenceId: String? = null,
    @Json(name = "color")
    val color: VehicleColor? = null,
    @Json(name = "licensePlate")
    val licensePlate: LicensePlate? = null,
    @Json(name = "imageId")
    val imageId: String? = null,
    @Json(name = "trailerType")
    val trailerType: TrailerType? = null,
    @Json(name = "registrationDate")
    val registrationDate: String? = null,
    @Json(name = "axlesCount")
    val axlesCount: AxlesType? = null,
    @Json(name = "lengthInMm")
    val lengthInMm: Int? = null,
    @Json(name = "widthInMm")
    val widthInMm: Int? = null,
    @Json(name = "heightInMm")
    val heightInMm: Int? = null,
    @Json(name = "plugType")
    val plugType: PlugType? = null,
    @Json(name = "maxWeight")
    val maxWeight: Double? = null,
    @Json(name = "id")
    val id: String? = null,
    @Json(name = "hermesRefId")
    val hermesRefId: String? = null,
    @Json(name = "DataSourceRef")
    val tetKey: String? = null,
    @Json(name = "name")
    val name: String? = null,
    @Json(name = "type")
    val type: GarageVehicleType? = null,
    @Json(name = "brand")
    val brand: String? = null,
    @Json(name = "series")
    val series: String? = null,
    @Json(name = "model")
    val model: String? = null,
    @Json(name = "body")
    val body: String? = null,
    @Json(name = "consumption")
    val consumption: Double? = null,
    @Json(name = "emissionStandard")
    val emissionStandard: EmissionStandard? = null,
    @Json(name = "petrolType")
    val petrolType: PetrolType? = null,
    @Json(name = "uri")
    val uri: String? = null,
    @Json(name = "lastModified")
    val lastModified: InstantCet? = null
) : Parcelable {
    // Reads fields in the exact order writeToParcel wrote them. A flag of 0 reads no value, so the
    // next read starts on the following field. For example, lengthInMm = 4500 was written as 1
    // then 4500: readInt gives 1, takeIf passes, and the second readInt gives 4500. If the enum
    // string is null, !! throws; if valueOf gets an unknown name, it throws
    // IllegalArgumentException.
    constructor(parcel: Parcel) :
            this(
                parcel.readString(),
                parcel.readInt().takeIf { it != 0 }?.let { VehicleColor.CREATOR.createFromParcel(parcel) },
                parcel.readInt().takeIf { it != 0 }?.let { LicensePlate.CREATOR.createFromParcel(parcel) },
                parcel.readString(),
                parcel.readInt().takeIf { it != 0 }?.let { TrailerType.valueOf(parcel.readString()!!) },
                parcel.readString(),
                parcel.readInt().takeIf { it != 0 }?.let { AxlesType.valueOf(parcel.readString()!!) },
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                parcel.readInt().takeIf { it != 0 }?.let { PlugType.valueOf(parcel.readString()!!) },
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readDouble() },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().takeIf { it != 0 }?.let { GarageVehicleType.valueOf(parcel.readString()!!) },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readDouble() },
                parcel.readInt().takeIf { it != 0 }?.let { EmissionStandard.CREATOR.createFromParcel(parcel) },
                parcel.readInt().takeIf { it != 0 }?.let { PetrolType.valueOf(parcel.readString()!!) },
                parcel.readString(),
                parcel.readParcelable<InstantCet>(GarageVehicle::class.java.classLoader)
            )

    // Any field added, removed or reordered here must change identically in the Parcel
    // constructor, or every later field is read from the wrong position.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(referenceId)
        // color is written without its class name, so the reader must build it with
        // VehicleColor.CREATOR directly. licensePlate and emissionStandard follow the same
        // pattern.
        color?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        licensePlate?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        parcel.writeString(imageId)
        // Enums are stored by constant name and turned back with valueOf, so both sides need the
        // same set of constant names.
        trailerType?.let {
            parcel.writeInt(1)
            parcel.writeString(it.name)
        } ?: parcel.writeInt(0)
        parcel.writeString(registrationDate)
        axlesCount?.let {
            parcel.writeInt(1)
            parcel.writeString(it.name)
        } ?: parcel.writeInt(0)
        // The three dimensions each write their own flag, so any one can be null while the others
        // still round-trip.
        lengthInMm?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        widthInMm?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        heightInMm?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        plugType?.let {
            parcel.writeInt(1)
            parcel.writeString(it.name)
        } ?: parcel.writeInt(0)
        maxWeight?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: parcel.writeInt(0)
        // These strings need no flag, because writeString records null itself and readString
        // returns it as null.
        parcel.writeString(id)
        parcel.writeString(hermesRefId)
        parcel.writeString(tetKey)
        parcel.writeString(name)
        type?.let {
            parcel.writeInt(1)
            parcel.writeString(it.name)
        } ?: parcel.writeInt(0)
        parcel.writeString(brand)
        parcel.writeString(series)
        parcel.writeString(model)
        parcel.writeString(body)
        consumption?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: parcel.writeInt(0)
        emissionStandard?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        petrolType?.let {
            parcel.writeInt(1)
            parcel.writeString(it.name)
        } ?: parcel.writeInt(0)
        parcel.writeString(uri)
        // Unlike the nested types above, writeParcelable records the class name and handles null
        // itself. That is why the constructor reads it with readParcelable and a class loader
        // instead of a flag.
        parcel.writeParcelable(lastModified, flags)
    }

    // Returning 0 declares no special contents, such as file descriptors, in the parcel.
    override fun describeContents(): Int {
        return 0
    }

    // Naming the companion CREATOR exposes a static CREATOR field, which Android looks up to
    // rebuild instances from a Parcel.
    companion object CREATOR : Parcelable.Creator<GarageVehicle> {
        override fun createFromParcel(parcel: Parcel): GarageVehicle {
            return GarageVehicle(parcel)
        }

        /**
         * The array starts filled with nulls; the framework fills its slots afterwards.
         */
        override fun newArray(size: Int): Array<GarageVehicle?> {
            return arrayOfNulls(size)
        }
    }
}
