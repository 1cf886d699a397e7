package de.renmeno.mobile.geocodingcomponent.business

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import geocoding.FeatureTypeResolver

/**
 * @param  zoomLevel recommended zoom level to display result for this type
 */
@JsonClass(generateAdapter = false)
@Keep
enum class FeatureType(val jsonPrefix: String, val zoomLevel: Double): Parcelable {
    ADDRESS("address", 16.0),
    PLACE("place", 12.0),
    LOCALITY("locality", 13.0),
    POI("poi", 17.0),
    COUNTRY("country", 6.0),
    NEIGHBOURHOOD("neighborhood", 13.0),
    REGION("region", 10.0),
    POSTCODE("postcode", 11.0),
    DISTRICT("district", 12.0);

    override fun describeContents() = 0
    /**
     * This writes the constant name, such as NEIGHBOURHOOD, and not jsonPrefix, such as
     * "neighborhood". CREATOR must read it back the same way.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeString(name)

    companion object {
        /** The type of a place type ("poi") or context id ("region.123"), as FeatureTypeResolver finds it. */
        fun findFeatureType(input: String): FeatureType? = FeatureTypeResolver.findFeatureType(input)

        @JvmField
        val CREATOR: Parcelable.Creator<FeatureType> = object : Parcelable.Creator<FeatureType> {
            override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<FeatureType?> = arrayOfNulls(size)
        }
    }
}
