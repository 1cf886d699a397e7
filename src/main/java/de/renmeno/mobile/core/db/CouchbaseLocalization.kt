/*
 * Holds one locale's key/value translations so that it can be read from JSON through Moshi and
 * sent between Android components as a Parcel. The creator reads the fields back in the same order
 * that writeToParcel writes them.
 */
package de.renmeno.mobile.core.db

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json as JsonName

@JsonClass(generateAdapter = true)
data class CouchbaseLocalization(
    @JsonName(name = "locale") val locale: String,
    @JsonName(name = "translations") val translations: List<CouchbaseTranslation>
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(locale)
        out.writeInt(translations.size)
        translations.forEach { it.writeToParcel(out, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CouchbaseLocalization> = object : Parcelable.Creator<CouchbaseLocalization> {
            override fun createFromParcel(source: Parcel): CouchbaseLocalization {
                val locale = source.readString()!!
                // The size read here sets the list length. With 2 translations the parcel holds
                // locale, 2, key, value, key, value.
                val translations = List(source.readInt()) { CouchbaseTranslation.CREATOR.createFromParcel(source) }
                return CouchbaseLocalization(locale, translations)
            }

            override fun newArray(size: Int) = arrayOfNulls<CouchbaseLocalization>(size)
        }
    }

}
