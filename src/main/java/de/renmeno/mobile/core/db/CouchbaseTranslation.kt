/*
 * Holds one key/value translation pair that can be read from JSON through Moshi and passed as a
 * Parcel, which stores key and then value.
 */
package de.renmeno.mobile.core.db

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json as JsonName

@JsonClass(generateAdapter = true)
data class CouchbaseTranslation(
    @JsonName(name = "key") val key: String,
    @JsonName(name = "value") val value: String
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(key)
        out.writeString(value)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CouchbaseTranslation> = object : Parcelable.Creator<CouchbaseTranslation> {
            // Kotlin evaluates arguments left to right, so the first string read becomes key and
            // the second becomes value, matching writeToParcel.
            override fun createFromParcel(source: Parcel) = CouchbaseTranslation(source.readString()!!, source.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<CouchbaseTranslation>(size)
        }
    }

}
