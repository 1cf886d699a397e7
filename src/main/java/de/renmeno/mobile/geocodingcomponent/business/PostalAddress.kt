/*
 * Carries a geocoded postal address as a few plain string fields plus a map from feature type to
 * address context, read through one getter per feature type, and moves it across Android parcels.
 * writeToParcel and the CREATOR in the companion object must stay symmetrical, reading exactly the
 * fields and pair count that were written, in the same order. The same order also governs the
 * map's entries, which a LinkedHashMap rebuilds in parcel order.
 */
package de.renmeno.mobile.geocodingcomponent.business

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * A postal address together with the contexts of its geocoding features.
 */
@JsonClass(generateAdapter = true)
@Keep
data class PostalAddress(
    /**
     * The street of the address.
     */
    val street:String?,
    val houseNumber:String?,
    val formattedStreet:String?,
    val isoCountryCode:String,
    val isoStateCode:String?,
    internal val featuresData:Map<FeatureType, AddressContext>
):Parcelable{
    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which the Android Parcelable lookup
         * requires.
         */
        @JvmField val CREATOR: Parcelable.Creator<PostalAddress> = object : Parcelable.Creator<PostalAddress> {
            override fun createFromParcel(parcel: Parcel): PostalAddress {
                val street = parcel.readString()
                val houseNumber = parcel.readString()
                val formattedStreet = parcel.readString()
                // The non-null assertion holds because writeToParcel always writes isoCountryCode,
                // which is non-null; a parcel from elsewhere carrying null here throws
                // NullPointerException.
                val isoCountryCode = parcel.readString()!!
                val isoStateCode = parcel.readString()
                // Entries are stored as a count followed by key/value pairs, see writeToParcel
                val count = parcel.readInt()
                // The map is sized by the count, so a map of, say, 3 features needs no resizing;
                // an empty map writes count 0 and the loop reads nothing.
                val featuresData = LinkedHashMap<FeatureType, AddressContext>(count)
                repeat(count) {
                    val featureType = FeatureType.CREATOR.createFromParcel(parcel)
                    val addressContext = AddressContext.CREATOR.createFromParcel(parcel)
                    featuresData[featureType] = addressContext
                }
                return PostalAddress(
                    street,
                    houseNumber,
                    formattedStreet,
                    isoCountryCode,
                    isoStateCode,
                    featuresData)
            }

            override fun newArray(size: Int): Array<PostalAddress?> = arrayOfNulls(size)
        }

    }

    /**
     * Each feature getter looks up one key and returns null when the geocoding result had no such
     * feature.
     */
    val address: AddressContext?
        get() = featuresData[FeatureType.ADDRESS]

    val country: AddressContext?
        get() = featuresData[FeatureType.COUNTRY]

    val district: AddressContext?
        get() = featuresData[FeatureType.DISTRICT]

    /**
     * The number of features found for this address.
     */
    val featuresCount: Int
        get() = featuresData.size


    val neighbourhood: AddressContext?
        get() = featuresData[FeatureType.NEIGHBOURHOOD]

    val place: AddressContext?
        get() = featuresData[FeatureType.PLACE]

    val poi: AddressContext?
        get() = featuresData[FeatureType.POI]

    val postcode: AddressContext?
        get() = featuresData[FeatureType.POSTCODE]

    val region: AddressContext?
        get() = featuresData[FeatureType.REGION]

    /**
     * 0 states that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(street)
        dest.writeString(houseNumber)
        dest.writeString(formattedStreet)
        dest.writeString(isoCountryCode)
        dest.writeString(isoStateCode)
        dest.writeInt(featuresData.size)
        for ((featureType, addressContext) in featuresData) {
            featureType.writeToParcel(dest, flags)
            addressContext.writeToParcel(dest, flags)
        }
    }
}
