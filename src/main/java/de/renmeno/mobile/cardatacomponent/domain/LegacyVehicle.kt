/*
 * Holds a vehicle record whose German JSON keys are mapped by @Json onto English property names,
 * with Moshi generating its adapter, and implements Parcelable by hand. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order and form, because a Parcel
 * carries no field names.
 */
package de.renmeno.mobile.cardatacomponent.domain

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlin.ReplaceWith

@JsonClass(generateAdapter = true)
@Deprecated("Will be removed in future", ReplaceWith("GarageVehicle", "de.renmeno.mobile.cardatacomponent.business.GarageVehicle"))
data class LegacyVehicle(
		@Json(name = "Marke")
		val brand: String? = null,
		@Json(name = "Baureihe")
		val series: String? = null,
		@Json(name = "Modell")
		val model: String? = null,
		@Json(name = "Art")
		val type: Int? = null,
		@Json(name = "Kennzeichen")
		val licensePlate: String? = null,
		@Json(name = "Farbe")
		val color: Int? = null,
		@Json(name = "Erstzulassung")
		val firstRegistered: String? = null,
		@Json(name = "Getriebe")
		val transmission: Int? = null,
		@Json(name = "Kraftstoff")
		val fuel: Int? = null,
		@Json(name = "TetKey")
		val tetKey: String? = null
) : Parcelable {

	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Strings are written directly, while each nullable Int is written as a presence flag followed
	 * by its value: a null type writes just 0, and a type of 3 writes 1 then 3.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(brand)
		dest.writeString(series)
		dest.writeString(model)
		if (type == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			dest.writeInt(type)
		}
		dest.writeString(licensePlate)
		if (color == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			dest.writeInt(color)
		}
		dest.writeString(firstRegistered)
		if (transmission == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			dest.writeInt(transmission)
		}
		if (fuel == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			dest.writeInt(fuel)
		}
		dest.writeString(tetKey)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<LegacyVehicle?> = object : Parcelable.Creator<LegacyVehicle?> {
			// Reads the fields in the order writeToParcel wrote them; Kotlin evaluates arguments
			// left to right, so each flag is read just before its value.
			override fun createFromParcel(source: Parcel): LegacyVehicle? {
				return LegacyVehicle(
						source.readString() /* brand */,
						source.readString() /* series */,
						source.readString() /* model */,
						if (source.readInt() == 0) null else source.readInt() /* type */,
						source.readString() /* licensePlate */,
						if (source.readInt() == 0) null else source.readInt() /* color */,
						source.readString() /* firstRegistered */,
						if (source.readInt() == 0) null else source.readInt() /* transmission */,
						if (source.readInt() == 0) null else source.readInt() /* fuel */,
						source.readString() /* tetKey */
				)
			}

			override fun newArray(size: Int): Array<LegacyVehicle?> {
				return arrayOfNulls(size)
			}
		}
	}
}
