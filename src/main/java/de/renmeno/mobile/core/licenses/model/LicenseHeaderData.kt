/*
 * Holds a name with a start and a content length, readable from JSON through Moshi and passable as
 * a Parcel in the order name, start, contentLength.
 */
package de.renmeno.mobile.core.licenses.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Keep stops shrinking tools from removing or renaming this class. Nothing checks that start or
 * contentLength is non-negative.
 */
@JsonClass(generateAdapter = true)
@Keep
data class LicenseHeaderData(
    val name: String,
    val start: Int,
    val contentLength: Int
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(name)
            writeInt(start)
            writeInt(contentLength)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LicenseHeaderData> = object : Parcelable.Creator<LicenseHeaderData> {
            // Arguments are evaluated left to right, so the first int read becomes start and the
            // second becomes contentLength.
            override fun createFromParcel(parcel: Parcel) =
                LicenseHeaderData(parcel.readString()!!, parcel.readInt(), parcel.readInt())

            override fun newArray(size: Int): Array<LicenseHeaderData?> = arrayOfNulls(size)
        }
    }
}
