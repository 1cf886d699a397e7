/*
 * Holds one geocoding result and makes it Parcelable by hand. writeToParcel writes the fields in a
 * fixed order, and CREATOR's createFromParcel reads them back in exactly that order, so any change
 * to one must be mirrored in the other. Each nullable nested or numeric field is preceded by a
 * presence marker, 0 for absent and 1 for present.
 */
package de.renmeno.mobile.geocodingcomponent.business

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.maps.Bbox
import app.maps.LatLon
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class Feature(
    val id: String,
    val type: FeatureType,
    val center: LatLon,
    val name: String,
    val matchingName: String?,
    val fullPlaceName: String?,
    val matchingPlaceName: String?,
    val postalAddress: PostalAddress?,
    val category: String?,
    val countryCode: String?,
    val accuracy: Accuracy? = null,
    val bbox: Bbox? = null,
    val imxId: Int? = null,
    val deliveryChannelIds: String? = null,
    val productLineIds: String? = null,
    val clazz: String? = null,
    val subclass: String? = null,
    val isStandalone: Boolean? = null,
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeString(id)
        // FeatureType serializes itself here, and the reader calls FeatureType.CREATOR at this
        // same position.
        type.writeToParcel(this, flags)
        writeDouble(center.latitude)
        writeDouble(center.longitude)
        writeString(name)
        writeString(matchingName)
        writeString(fullPlaceName)
        writeString(matchingPlaceName)
        // The marker is an int, and the reader checks readInt() == 0 before reading the address.
        if (postalAddress == null) {
            writeInt(0)
        } else {
            writeInt(1)
            postalAddress.writeToParcel(out, flags)
        }
        writeString(category)
        writeString(countryCode)
        if (accuracy == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // The accuracy is stored by its constant name and restored with Accuracy.valueOf, so
            // the reader needs a constant with exactly that name.
            writeString(accuracy.name)
        }

        // This marker is a byte, not an int, and the reader uses readByte(); the widths on both
        // sides must match.
        if (bbox == null) {
            writeByte(0)
        } else {
            writeByte(1)
            // The reader passes these four doubles positionally to the Bbox constructor in this
            // same order.
            writeDouble(bbox.north)
            writeDouble(bbox.west)
            writeDouble(bbox.south)
            writeDouble(bbox.east)
        }

        if (imxId == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(imxId)
        }
        writeString(deliveryChannelIds)
        writeString(productLineIds)
        writeString(clazz)
        writeString(subclass)
        if (isStandalone == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // The reader turns any non-zero value back into true.
            writeInt(if (isStandalone) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Feature> = object : Parcelable.Creator<Feature> {
            // id and name are read with !!, so a null in either slot throws instead of building a
            // Feature.
            override fun createFromParcel(parcel: Parcel): Feature = parcel.run {
                Feature(
                    readString()!!,
                    FeatureType.CREATOR.createFromParcel(this),
                    LatLon(readDouble(), readDouble()),
                    readString()!!,
                    readString(),
                    readString(),
                    readString(),
                    if (readInt() == 0) null else PostalAddress.CREATOR.createFromParcel(this),
                    readString(),
                    readString(),
                    if (readInt() == 0) null else Accuracy.valueOf(readString()!!),
                    if (readByte().toInt() == 0) null else Bbox(readDouble(), readDouble(), readDouble(), readDouble()),
                    if (readInt() == 0) null else readInt(),
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    if (readInt() == 0) null else readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<Feature?> = arrayOfNulls(size)
        }
    }
}
