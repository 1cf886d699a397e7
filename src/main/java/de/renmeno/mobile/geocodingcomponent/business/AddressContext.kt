/*
 * An address component with a feature type, a name, an optional ISO code and optional extra
 * properties, which can be read and written both as JSON through Moshi and as an Android Parcel.
 * createFromParcel must read the fields in exactly the order writeToParcel writes them: type,
 * name, isoCode, a presence flag, and then the properties.
 */
package de.renmeno.mobile.geocodingcomponent.business

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class AddressContext(
    val type: FeatureType,
    val name: String,
    val isoCode: String? = null,
    val extraProperties: GeocodingService.Properties? = null
) : Parcelable {
    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<AddressContext> = object : Parcelable.Creator<AddressContext> {
            override fun createFromParcel(parcel: Parcel) = AddressContext(
                FeatureType.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readString(),
                if (parcel.readInt() == 0) null else GeocodingService.Properties.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int): Array<AddressContext?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        type.writeToParcel(parcel, flags)
        parcel.writeString(name)
        parcel.writeString(isoCode)
        // A 0 or 1 flag comes before the properties so that createFromParcel knows whether any
        // properties bytes follow; without the flag, a null value could not be told apart from a
        // written one.
        if (extraProperties == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            extraProperties.writeToParcel(parcel, flags)
        }

    }
}
